/*
 * Wraps an AlertDialog so that its show() call can be handed around as a Runnable and executed
 * later.
 */
package de.almenex.TelepromTVBox;

import android.app.AlertDialog;

class ShowDialogTask implements Runnable
{

	final ChannelsActivity activity;
	final AlertDialog dialog ;

	ShowDialogTask(ChannelsActivity channelsActivity, AlertDialog alertDialog)
	{
		activity = channelsActivity;
		dialog = alertDialog;
	}

	@Override
	public void run()
	{
		dialog.show();
	}
}
