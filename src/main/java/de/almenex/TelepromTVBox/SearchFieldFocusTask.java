/*
 * Runnable that requests input focus for the view returned by ChannelsActivity.getVodGrid for the
 * poster's channelsActivity.
 */
package de.almenex.TelepromTVBox;

class SearchFieldFocusTask implements Runnable {

	final VodGridFocusPoster holder;

	SearchFieldFocusTask(VodGridFocusPoster holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		ChannelsActivity.getVodGrid(holder.channelsActivity).requestFocus();
	}

}
