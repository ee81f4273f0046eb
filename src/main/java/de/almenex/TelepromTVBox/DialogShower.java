/*
 * Shows the stored alert dialog only when run, so the show call can be deferred by posting this
 * runnable to a handler.
 */
package de.almenex.TelepromTVBox;

import android.app.AlertDialog;

class DialogShower implements Runnable {

    final ChannelsActivity activity;

    final AlertDialog dialog;

    DialogShower(ChannelsActivity channelsActivity, AlertDialog alertDialog) {
        activity = channelsActivity;
        dialog = alertDialog;
    }

    @Override
    public void run() {
        dialog.show();
    }

}
