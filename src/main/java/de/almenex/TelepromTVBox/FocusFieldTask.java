package de.almenex.TelepromTVBox;

class FocusFieldTask implements Runnable {

	final DayArchiveRefresher holder;

	FocusFieldTask(DayArchiveRefresher refresher) {
		this.holder = refresher;
	}

	@Override
	public void run() {
		holder.activity.requestFocus();
		
	}
	
}
