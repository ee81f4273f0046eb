/*
 * Click listener that keeps a reference to the activity but takes no action when a click arrives.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    EmptyClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
