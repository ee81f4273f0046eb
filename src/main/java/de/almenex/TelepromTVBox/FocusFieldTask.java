package de.almenex.TelepromTVBox;

class FocusFieldTask implements Runnable {

	final DayArchiveRefresher holder;

	FocusFieldTask(DayArchiveRefresher saf) {
		this.holder = saf;
	}

	@Override
	public void run() {
		holder.activity.requestFocus();
		
	}
	
}
