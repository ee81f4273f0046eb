package de.almenex.TelepromTVBox;

class DelayedFocusRunnable implements Runnable {

	final FocusHolder2 channelListView;

	DelayedFocusRunnable(FocusHolder2 channelListView) {
		this.channelListView = channelListView;
	}

	@Override
	public void run() {
		channelListView.focusView.requestFocus();
	}
}
