package de.almenex.TelepromTVBox;

/**
 * Runs the update check of the thread's activity.
 */
class ControllerRunnable implements Runnable {

	final UpdateCheckThread holder;

	ControllerRunnable(UpdateCheckThread holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.onNoUpdateOffered();
	}

}
