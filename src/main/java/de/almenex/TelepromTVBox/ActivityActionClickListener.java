/*
 * Forwards every click on the view it is attached to to the activity's onActionClick, without
 * looking at which view was clicked.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class ActivityActionClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    ActivityActionClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onActionClick();
    }
}
