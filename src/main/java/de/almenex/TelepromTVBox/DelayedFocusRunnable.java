package de.almenex.TelepromTVBox;

class DelayedFocusRunnable implements Runnable {

	final GroupsFocusPoster channelListView;

	DelayedFocusRunnable(GroupsFocusPoster channelListView) {
		this.channelListView = channelListView;
	}

	@Override
	public void run() {
		channelListView.focusView.requestFocus();
	}
}
