/*
 * Runnable that reads holder.activity only when it runs and calls onNoUpdateOffered on it, on the
 * thread that executes it.
 */
package de.almenex.TelepromTVBox;

/**
 * Tells the thread's activity that no update is offered.
 */
class NoUpdateOfferedRunnable implements Runnable {

	final UpdateCheckThread holder;

	NoUpdateOfferedRunnable(UpdateCheckThread holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.onNoUpdateOffered();
	}

}
