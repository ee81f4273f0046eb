/*
 * Handles keys in a channel-number dialog. D-pad right and left step the typed number, Menu clears
 * the field, and Enter or D-pad center parses the text, passes it to
 * ChannelsActivity.selectChannel and dismisses the dialog. Each of these acts only on a key-up
 * event that was not canceled. onKey returns true only after an Enter selection, so the edit keys
 * and every other key still reach the view's own handling.
 */
package de.almenex.TelepromTVBox;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import de.almenex.TelepromTVBox.service.KeyCodes;

class ChannelNumberKeyListener implements View.OnKeyListener {
   final ChannelsActivity activity;
   final EditText text;
   final AlertDialog dialog;

   ChannelNumberKeyListener(ChannelsActivity activity, EditText text, AlertDialog dialog) {
      this.activity = activity;
      this.text = text;
      this.dialog = dialog;
   }

   public boolean onKey(View view, int keyCode, KeyEvent event) {
      editKeys: {
         if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            try {
               // A key-down of right or left leaves this block without editing; the Enter check
               // below then fails and the method returns false.
               if (event.getAction() != KeyEvent.ACTION_UP) {
                  break editKeys;
               }

               if (!event.isCanceled()) {
                  String numberString = this.text.getText().toString().trim();
                  // -1 marks text that does not parse, and such text is left unchanged; a typed
                  // "-1" is treated the same way.
                  long number = -1L;

                  try {
                     number = Long.valueOf(numberString);
                  } catch (NumberFormatException ignored) {
                  }

                  if (number != -1L) {
                     // right counts up to 999 at most, left counts down to 1 at least
                     long value = 999L;
                     // Right on 5 gives 6. Right on 999 keeps 999 when AppUtils.debugFlag is off.
                     // Left on 5 gives 4, left on 1 goes to 0 and is clamped back to 1, and left
                     // on 1500 gives 1499 because only the lower bound is enforced.
                     step: {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                           if (number + 1L <= 999L) {
                              value = number + 1L;
                              break step;
                           }

                           if (!AppUtils.debugFlag) {
                              break step;
                           }
                        } else {
                           value = number;
                        }

                        value--;
                        if (value < 1L) {
                           value = 1L;
                        }
                     }

                     this.text.setText(String.valueOf(value));
                  }
                  break editKeys;
               }
            } catch (NumberFormatException e) {
               throw e;
            }
         }

         // Menu empties the field on key-up, then falls through to the Enter check, which fails,
         // so false is returned.
         if (keyCode == KeyEvent.KEYCODE_MENU) {
            try {
               if (event.getAction() == KeyEvent.ACTION_UP) {
                  if (!event.isCanceled()) {
                     this.text.setText("");
                  }
               }
            } catch (NumberFormatException e) {
               throw e;
            }
         }
      }

      try {
         if (KeyCodes.isEnterOrDpadCenterKey(keyCode)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
               if (!event.isCanceled()) {
                  String channelString = this.text.getText().toString().trim();
                  // Text that does not parse reaches selectChannel as -1, so the activity must
                  // handle that value.
                  long channelNumber = -1L;

                  try {
                     channelNumber = Long.valueOf(channelString);
                  } catch (NumberFormatException ignored) {
                  }

                  ChannelsActivity.selectChannel(this.activity, channelNumber);
                  // The dialog is dismissed only after the channel has been handed over.
                  this.dialog.dismiss();
                  return true;
               }
            }
         }
      } catch (NumberFormatException e) {
         throw e;
      }

      // Returning false lets the EditText process the key normally, for example inserting a digit.
      return false;
   }
}
