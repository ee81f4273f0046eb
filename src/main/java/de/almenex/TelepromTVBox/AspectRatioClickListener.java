/*
 * Clicking the aspect-ratio button stores MenuOption.eAspectRatio as the menu's selection, marks
 * the menu as selected and cancels the dialog.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class AspectRatioClickListener implements View.OnClickListener {
   final MenuDialog menu;

   AspectRatioClickListener(MenuDialog menu) {
      this.menu = menu;
   }

   public void onClick(View v) {
      MenuDialog.setSelection(this.menu, MenuOption.eAspectRatio);
      this.menu.selected = true;
      this.menu.cancel();
   }
}
