/*
 * When run, posts a ChannelsFocusTask onto the stored Handler, so the channels list receives focus
 * on that handler's thread.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

class PostFocusTask
		implements Runnable
{

	final ChannelsActivity activity;
	final  Handler handler;

	PostFocusTask(ChannelsActivity activity,  Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.post(new ChannelsFocusTask(this));
	}

}
