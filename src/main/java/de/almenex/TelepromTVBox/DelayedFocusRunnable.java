/*
 * When run, requests focus on whatever view the holder's focusView field holds at that moment.
 */
package de.almenex.TelepromTVBox;

class DelayedFocusRunnable implements Runnable {

	final GroupsFocusPoster holder;

	DelayedFocusRunnable(GroupsFocusPoster holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.focusView.requestFocus();
	}
}
