package de.almenex.TelepromTVBox;

class FocusFieldRunnable implements Runnable {

	final FocusHolder2 holder;

	FocusFieldRunnable(FocusHolder2 holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.focusView.requestFocus();
	}

}
