/*
 * Running it posts a ListFocusTask built around this poster to the handler, deferring the channel
 * list's focus work until the handler's queue reaches it.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

class ListFocusPoster implements Runnable {

	final ChannelsListView listView;
	final Handler handler;

	ListFocusPoster(ChannelsListView listView, Handler handler) {
		this.listView = listView;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new ListFocusTask(this));
	}
}
