/*
 * Focus listener that stores the activity but ignores every focus gain or loss it is told about.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class EmptyFocusChangeListener implements View.OnFocusChangeListener {
    final ChannelsActivity activity;

    EmptyFocusChangeListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
