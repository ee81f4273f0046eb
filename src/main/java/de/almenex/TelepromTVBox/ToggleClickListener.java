package de.almenex.TelepromTVBox;

import android.view.View;

// Click listener that toggles the favourite
class ToggleClickListener implements View.OnClickListener {
    // the activity
    final ChannelsActivity activity;

    // constructor
    ToggleClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    // called on the click (toggles)
    @Override
    public void onClick(View view) {
        // is toggling allowed?
        if (!this.activity.canToggle()) {
            return;
        }
        // toggle
        ChannelsActivity.toggleFavorite(this.activity);
    }
}
