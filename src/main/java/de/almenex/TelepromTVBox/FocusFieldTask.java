/*
 * Runnable that, when run, requests input focus for the poster's listView field.
 */
package de.almenex.TelepromTVBox;

class FocusFieldTask implements Runnable {

	final DayListFocusPoster holder;

	FocusFieldTask(DayListFocusPoster poster) {
		this.holder = poster;
	}

	@Override
	public void run() {
		holder.listView.requestFocus();
		
	}
	
}
