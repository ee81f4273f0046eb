/*
 * When run, reads the view through its poster and requests focus on it.
 */
package de.almenex.TelepromTVBox;

class GroupsFocusTask implements Runnable {

	final GroupsFocusPoster holder;

	GroupsFocusTask(GroupsFocusPoster holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.focusView.requestFocus();
	}

}
