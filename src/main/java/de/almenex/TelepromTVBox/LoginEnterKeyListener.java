/*
 * Filters the login form's editor actions. onEditorAction returns true for a hardware enter press,
 * which tells the text view the action was handled, and false for every other action.
 */
package de.almenex.TelepromTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Returns true only if an enter press on the keyboard occurred.
 */
class LoginEnterKeyListener implements TextView.OnEditorActionListener {

	final LoginActivity activity;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Each listener gets an instance of the activity.
	 * 
	 * @param activity
	 */
	LoginEnterKeyListener(LoginActivity activity) {
		this.activity = activity;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// event is checked for null first because IME action buttons deliver no KeyEvent. IME_NULL
		// is the action id Android passes when the enter key triggered the action.
		return null != event && actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}

}
