package de.almenex.TelepromTVBox;

class SearchFieldFocusTask implements Runnable {

	final ChannelsRefreshRunnable2 holder;

	SearchFieldFocusTask(ChannelsRefreshRunnable2 holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		ChannelsActivity.getSearchField(holder.channelsActivity).requestFocus();
	}

}
