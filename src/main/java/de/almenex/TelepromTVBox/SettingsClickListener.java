/*
 * Click handler that records eSettings as the menu's selection and sets its selected flag, both
 * before cancel() closes the dialog.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
   final MenuDialog menu;

   SettingsClickListener(MenuDialog menu) {
      this.menu = menu;
   }

   public void onClick(View v) {
      MenuDialog.setSelection(this.menu, MenuOption.eSettings);
      this.menu.selected = true;
      this.menu.cancel();
   }
}
