package de.almenex.TelepromTVBox;

class DelayedFocusRunnable implements Runnable {

	final FocusHolder2 holder;

	DelayedFocusRunnable(FocusHolder2 holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.focusView.requestFocus();
	}
}
