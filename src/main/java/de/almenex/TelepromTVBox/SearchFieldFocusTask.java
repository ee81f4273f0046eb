package de.almenex.TelepromTVBox;

class SearchFieldFocusTask implements Runnable {

	final SearchFocusHolder holder;

	SearchFieldFocusTask(SearchFocusHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		ChannelsActivity.getSearchField(holder.activity).requestFocus();
	}

}
