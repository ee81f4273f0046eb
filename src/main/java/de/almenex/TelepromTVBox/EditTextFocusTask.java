package de.almenex.TelepromTVBox;

import android.widget.EditText;

class EditTextFocusTask implements Runnable
{

	final TextInputDialog owner;
	final EditText text;

	EditTextFocusTask(TextInputDialog paramDialog, EditText editText)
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
