package de.almenex.TelepromTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Returns true only if the enter key has been pressed.
 */
class SearchEnterListener implements TextView.OnEditorActionListener {

	final ChannelsActivity holder;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Each listener gets an instance of the activity.
	 * 
	 * @param holder
	 */
	SearchEnterListener(ChannelsActivity holder) {
		this.holder = holder;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		return null != event && actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}

}
