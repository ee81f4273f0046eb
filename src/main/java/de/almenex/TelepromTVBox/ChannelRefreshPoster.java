/*
 * Runs on a worker thread after a settings reload and posts a ChannelRefreshTask, carrying the
 * host and the channel to retune, onto the given Handler.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

import de.almenex.TelepromTVBox.service.Channel;

class ChannelRefreshPoster implements Runnable {

	final ChannelsRefreshHost parent;

	final Channel target;

	final Handler handler;

	ChannelRefreshPoster(ChannelsRefreshHost parent, Channel target, Handler handler) {
		this.parent = parent;
		this.target = target;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new ChannelRefreshTask(this));
	}
}
