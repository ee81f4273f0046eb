/*
 * When run, shows the stored dialog, so the dialog can be shown by posting this runnable to a
 * handler or to the UI thread.
 */
package de.almenex.TelepromTVBox;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
   final ChannelsActivity activity;
   final AlertDialog dialog;

   ShowDialogRunnable(ChannelsActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public void run() {
      this.dialog.show();
   }
}
