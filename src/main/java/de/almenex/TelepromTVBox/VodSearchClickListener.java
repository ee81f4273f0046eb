/*
 * Dialog button handler that reads the field's text at click time and passes it to
 * ChannelsActivity.searchVod; the dialog and the button id are ignored.
 */
package de.almenex.TelepromTVBox;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Searches the films for the entered text.
 */
class VodSearchClickListener implements DialogInterface.OnClickListener {

	final ChannelsActivity activity;
	final EditText textField;

	VodSearchClickListener(ChannelsActivity activity, EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		ChannelsActivity.searchVod(activity, textField.getText().toString());
	}
}
