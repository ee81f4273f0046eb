/*
 * Runnable that, when run, requests input focus for the EditText it was constructed with; it also
 * keeps the activity passed in.
 */
package de.almenex.TelepromTVBox;

import android.widget.EditText;

class SearchTextFocusTask implements Runnable {

	final ChannelsActivity activity;

	final EditText textField;

	SearchTextFocusTask(ChannelsActivity activity, EditText text) {
		this.activity = activity;
		this.textField = text;
	}

	@Override
	public void run() {
		textField.requestFocus();
	}
}
