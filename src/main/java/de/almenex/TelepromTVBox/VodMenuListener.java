/*
 * Click handler that records eVOD as the menu's selection and sets its selected flag, both before
 * cancel() closes the dialog.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class VodMenuListener implements View.OnClickListener {
   final MenuDialog menu;

   VodMenuListener(MenuDialog menu) {
      this.menu = menu;
   }

   public void onClick(View v) {
      MenuDialog.setSelection(this.menu, MenuOption.eVOD);
      this.menu.selected = true;
      this.menu.cancel();
   }
}
