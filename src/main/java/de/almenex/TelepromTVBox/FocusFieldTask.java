package de.almenex.TelepromTVBox;

class FocusFieldTask implements Runnable {

	final DayListFocusPoster holder;

	FocusFieldTask(DayListFocusPoster saf) {
		this.holder = saf;
	}

	@Override
	public void run() {
		holder.listView.requestFocus();
		
	}
	
}
