/*
 * When run, requests focus on the channels list of the activity reached through holder.listener;
 * the chain is read at run time, not at construction.
 */
package de.almenex.TelepromTVBox;

class ChannelFocusRunnable implements Runnable {

	final HandlerPostRunnable holder;

	ChannelFocusRunnable(HandlerPostRunnable activityHolder) {
		holder = activityHolder;
	}

	@Override
	public void run() {
		ChannelsActivity.getChannelsList(holder.listener.activity).requestFocus();
	}
}
