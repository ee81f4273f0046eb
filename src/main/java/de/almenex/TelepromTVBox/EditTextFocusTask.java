package de.almenex.TelepromTVBox;

import android.widget.EditText;

class EditTextFocusTask implements Runnable
{

	final ChannelsActivity owner;
	final EditText text;

	EditTextFocusTask(ChannelsActivity paramDialog, EditText editText)
	{
		owner = paramDialog;
		text = editText;
	}

	@Override
	public void run()
	{

		text.requestFocus();
	}


}
