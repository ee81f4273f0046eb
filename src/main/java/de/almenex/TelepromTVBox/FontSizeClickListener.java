/*
 * Font-size button handler: records eFontSize as the menu's choice, marks the menu as selected and
 * cancels the dialog with the choice already stored.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class FontSizeClickListener implements View.OnClickListener {
   final MenuDialog menu;

   FontSizeClickListener(MenuDialog menu) {
      this.menu = menu;
   }

   public void onClick(View v) {
      MenuDialog.setSelection(this.menu, MenuOption.eFontSize);
      this.menu.selected = true;
      this.menu.cancel();
   }
}
