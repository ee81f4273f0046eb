/*
 * Accepts checked-state changes and does nothing with them.
 */
package de.almenex.TelepromTVBox;

import android.widget.CompoundButton;

class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener {
   final ChannelsActivity activity;

   NoOpCheckedListener(ChannelsActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
   }
}
