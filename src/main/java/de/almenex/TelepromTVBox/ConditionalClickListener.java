/*
 * Opens the activity's menu on click, but only while the activity reports isReady; clicks before
 * that are dropped silently.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class ConditionalClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    ConditionalClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isReady())
            ChannelsActivity.openMenu(this.activity);
    }
}
