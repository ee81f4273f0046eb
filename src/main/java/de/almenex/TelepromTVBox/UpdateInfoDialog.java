package de.almenex.TelepromTVBox;

import android.app.AlertDialog;

class UpdateInfoDialog implements Runnable {
   final LoginActivity activity;
   private String version;
   private String details;

   public UpdateInfoDialog(LoginActivity activity, String version, String details) {
      this.version = "";
      this.details = "";
      this.activity = activity;
      this.version = version;
      this.details = details;
   }

   static String getVersion(UpdateInfoDialog dialog) {
      return dialog.version;
   }

   public void run() {
      String description = this.activity.getResources().getString(R.string.update_description);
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
