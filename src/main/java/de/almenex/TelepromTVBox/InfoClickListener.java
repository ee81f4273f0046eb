/*
 * Information button handler: records eInformation as the menu's choice, marks the menu as
 * selected and cancels the dialog with the choice already stored.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
   final MenuDialog menu;

   InfoClickListener(MenuDialog menu) {
      this.menu = menu;
   }

   public void onClick(View v) {
      MenuDialog.setSelection(this.menu, MenuOption.eInformation);
      this.menu.selected = true;
      this.menu.cancel();
   }
}
