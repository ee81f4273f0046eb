/*
 * When run, refreshes the poster's target on the activity reached through holder.parent, passing
 * true as the last argument.
 */
package de.almenex.TelepromTVBox;

class ChannelRefreshTask implements Runnable {

	final ChannelRefreshPoster holder;

	ChannelRefreshTask(ChannelRefreshPoster poster) {
		holder = poster;
	}

	@Override
	public void run() {
		ChannelsActivity.refreshTarget(holder.parent.activity, holder.target, true);
	}

}
