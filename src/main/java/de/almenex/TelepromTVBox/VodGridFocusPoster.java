/*
 * Runnable that, when run, posts a SearchFieldFocusTask built with this object, which carries the
 * activity and the handler, so the task runs later from the handler's queue.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

class VodGridFocusPoster implements Runnable 
{
	final ChannelsActivity channelsActivity;
	final Handler handler;
	
	VodGridFocusPoster(ChannelsActivity channelsActivity, Handler handler) 
	{
		this.channelsActivity = channelsActivity;
		this.handler = handler;
	}

	@Override
	public void run() 
	{
		handler.post(new SearchFieldFocusTask(this));
	}
}
