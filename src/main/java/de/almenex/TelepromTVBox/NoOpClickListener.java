package de.almenex.TelepromTVBox;

import android.content.DialogInterface;

// NoOpClickListener - a click listener that does nothing
class NoOpClickListener implements DialogInterface.OnClickListener {
    // the activity
    final ChannelsActivity activity;

    // constructor
    NoOpClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    // called on the click (does nothing)
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // does nothing
    }
}
