/*
 * Favourites button handler: records eFavorites as the menu's choice, marks the menu as selected
 * and cancels the dialog with the choice already stored.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class FavoritesClickListener implements View.OnClickListener {
   final MenuDialog menu;

   FavoritesClickListener(MenuDialog menu) {
      this.menu = menu;
   }

   public void onClick(View v) {
      MenuDialog.setSelection(this.menu, MenuOption.eFavorites);
      this.menu.selected = true;
      this.menu.cancel();
   }
}
