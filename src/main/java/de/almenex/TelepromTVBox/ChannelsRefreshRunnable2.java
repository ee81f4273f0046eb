package de.almenex.TelepromTVBox;

import android.os.Handler;

class ChannelsRefreshRunnable2 implements Runnable 
{
	final ChannelsActivity channelsActivity;
	final Handler handler;
	
	ChannelsRefreshRunnable2(ChannelsActivity channelsActivity, Handler handler) 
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
