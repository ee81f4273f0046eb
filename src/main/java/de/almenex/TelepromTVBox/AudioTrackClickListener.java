/*
 * Menu click handler that records eAudioTrack as the selection, flags the menu as selected and
 * cancels it, which hands the choice to the activity's cancel listener.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class AudioTrackClickListener implements View.OnClickListener {
   final MenuDialog menu;

   AudioTrackClickListener(MenuDialog menu) {
      this.menu = menu;
   }

   public void onClick(View v) {
      MenuDialog.setSelection(this.menu, MenuOption.eAudioTrack);
      this.menu.selected = true;
      this.menu.cancel();
   }
}
