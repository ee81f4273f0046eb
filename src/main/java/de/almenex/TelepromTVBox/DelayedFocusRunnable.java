package de.almenex.TelepromTVBox;

class DelayedFocusRunnable implements Runnable {

	final ChannelListView channelListView;

	DelayedFocusRunnable(ChannelListView channelListView) {
		this.channelListView = channelListView;
	}

	@Override
	public void run() {
		channelListView.focusView.requestFocus();
	}
}
