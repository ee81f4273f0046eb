/*
 * Responds to any button of the dialog by asking the activity for its pending action and handing
 * that action straight back to confirmAction.
 */
package de.almenex.TelepromTVBox;

import android.content.DialogInterface;

class ChannelsConfirmClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    ChannelsConfirmClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChannelsActivity.confirmAction(this.activity, ChannelsActivity.getPendingAction(this.activity));
    }
}
