/*
 * TimerTask that dismisses the holder's dialog if one exists, then cancels the timer. No further
 * task on that timer runs after this one fires.
 */
package de.almenex.TelepromTVBox;

import de.almenex.TelepromTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class DismissDialogTask
		extends TimerTask
{

	final AudioTrackDialog owner;
	final DialogHolder dialogProvider;
	final Timer timer;

	DismissDialogTask(final AudioTrackDialog owner, final DialogHolder dialogProvider, final Timer timer)
	{
		super();
		this.owner = owner;
		this.dialogProvider = dialogProvider;
		this.timer = timer;
	}

	@Override
	public void run()
	{
		if (dialogProvider.getDialog() != null)
			dialogProvider.getDialog().dismiss();
		// The timer is cancelled even when there was no dialog to dismiss.
		timer.cancel();
	}


}
