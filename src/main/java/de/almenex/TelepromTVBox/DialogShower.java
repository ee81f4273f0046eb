package de.almenex.TelepromTVBox;

import android.app.AlertDialog;

class DialogShower implements Runnable {

    final ChannelsActivity activity;

    final AlertDialog dialog;

    DialogShower(ChannelsActivity c, AlertDialog alertDialog) {
        activity = c;
        dialog = alertDialog;
    }

    @Override
    public void run() {
        dialog.show();
    }

}
