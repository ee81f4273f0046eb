/*
 * When fired, dismisses the holder's current dialog if it has one, then cancels the timer so that
 * no further tasks on that timer run afterwards.
 */
package de.almenex.TelepromTVBox;

import de.almenex.TelepromTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class DismissTimerTask extends TimerTask {

	final AudioTrackChangeDialog owner;

	final DialogHolder dialogHolder;

	final Timer timer;

	DismissTimerTask(AudioTrackChangeDialog owner,
			DialogHolder dialogHolder, Timer timer) {
		this.owner = owner;
		this.dialogHolder = dialogHolder;
		this.timer = timer;
	}

	@Override
	public void run() {
		// The dialog is fetched from the holder at fire time, so a dialog set after scheduling is
		// still found; null means there is nothing to dismiss.
		if (dialogHolder.getDialog() != null) {
			dialogHolder.getDialog().dismiss();
		}
		timer.cancel();
	}
}
