/*
 * Counts an editor action as handled only when it comes with a hardware Enter key event and the
 * IME_NULL action id. Soft-keyboard actions with no KeyEvent return false.
 */
package de.almenex.TelepromTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {
   final ChannelsActivity owner;

   EnterKeyListener(ChannelsActivity owner) {
      this.owner = owner;
   }

   public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
      return keyEvent != null
         && actionId == EditorInfo.IME_NULL
         && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
   }
}
