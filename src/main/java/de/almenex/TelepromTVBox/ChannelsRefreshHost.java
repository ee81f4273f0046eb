/*
 * Deferred launcher: running it creates a ChannelsRefreshDialog for the stored activity and title
 * resource, with itself as host, and shows it.
 */
package de.almenex.TelepromTVBox;

class ChannelsRefreshHost implements Runnable {

	final ChannelsActivity activity;

	final int titleRes;

	ChannelsRefreshHost(ChannelsActivity activity, int titleRes) {
		this.activity = activity;
		this.titleRes = titleRes;
	}

	@Override
	public void run() {
		new ChannelsRefreshDialog(this, activity, titleRes).show();
	}
}
