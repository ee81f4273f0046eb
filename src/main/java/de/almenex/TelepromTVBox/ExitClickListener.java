/*
 * Exit button handler: records eExit as the menu's choice, marks the menu as selected and cancels
 * the dialog with the choice already stored.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
   final MenuDialog menu;

   ExitClickListener(MenuDialog menu) {
      this.menu = menu;
   }

   public void onClick(View v) {
      MenuDialog.setSelection(this.menu, MenuOption.eExit);
      this.menu.selected = true;
      this.menu.cancel();
   }
}
