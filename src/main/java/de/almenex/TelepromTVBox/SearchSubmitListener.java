/*
 * Reports the editor action as handled only for a hardware Enter key with action IME_NULL. Every
 * other action, including one with no key event, returns false.
 */
package de.almenex.TelepromTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchSubmitListener implements TextView.OnEditorActionListener {
    final ChannelsActivity activity;

    SearchSubmitListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return event != null && actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
