package de.almenex.TelepromTVBox;

import android.os.Handler;

class PostFocusTask
		implements Runnable
{

	final ChannelsActivity activity;
	final  Handler handler;

	PostFocusTask(ChannelsActivity paramChannelsActivity,  Handler paramHandler)
	{
		activity = paramChannelsActivity;
		handler = paramHandler;
	}

	@Override
	public void run()
	{
		handler.post(new ChannelsFocusTask(this));
	}

}
