/*
 * When run, requests focus for the EditText it was given. It also keeps the ChannelsActivity it
 * was created with.
 */
package de.almenex.TelepromTVBox;

import android.widget.EditText;

class EditTextFocusTask implements Runnable
{

	final ChannelsActivity owner;
	final EditText text;

	EditTextFocusTask(ChannelsActivity activity, EditText editText)
	{
		owner = activity;
		text = editText;
	}

	@Override
	public void run()
	{

		text.requestFocus();
	}


}
