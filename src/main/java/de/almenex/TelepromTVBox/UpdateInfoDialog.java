/*
 * When run, shows a yes/no dialog that offers an update. Its message is the short update
 * description, or, when details is non-empty, the full description with details formatted into it.
 * Yes is handled by UrlDialogClickListener and no by EmptyDialogClickListener. getUrl lets other
 * classes in the package read the stored URL. run builds and shows a dialog, so it must execute on
 * the UI thread.
 */
package de.almenex.TelepromTVBox;

import android.app.AlertDialog;

class UpdateInfoDialog implements Runnable {
   final LoginActivity activity;
   private String url;
   private String details;

   public UpdateInfoDialog(LoginActivity activity, String url, String details) {
      this.url = "";
      this.details = "";
      this.activity = activity;
      this.url = url;
      this.details = details;
   }

   static String getUrl(UpdateInfoDialog dialog) {
      return dialog.url;
   }

   public void run() {
      String description = this.activity.getResources().getString(R.string.update_description);
      // details must not be null, because equals is called on it here.
      if (!this.details.equals("")) {
         description = String.format(this.activity.getResources().getString(R.string.update_description_full), this.details);
      }

      (new AlertDialog.Builder(this.activity))
            .setIcon(R.drawable.icon)
            .setTitle(R.string.update_info)
            .setMessage(description)
            .setPositiveButton(R.string.yes, new UrlDialogClickListener(this))
            .setNegativeButton(R.string.no, new EmptyDialogClickListener(this))
            .show();
   }
}
