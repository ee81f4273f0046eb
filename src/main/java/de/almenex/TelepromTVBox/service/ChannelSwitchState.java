/*
 * Keeps one pending channel selection in a lazily created singleton and hands it to the registered
 * ChannelsActivity when commit is called.
 */
package de.almenex.TelepromTVBox.service;

import de.almenex.TelepromTVBox.ChannelsActivity;

public class ChannelSwitchState
{
	private static ChannelSwitchState _instance = null;

	private ChannelsActivity activity = null;

	private int index;
	private long channelId;

	ChannelSwitchState()
	{
		reset();
	}

	public static ChannelSwitchState getInstance()
	{
		if (_instance == null)
		{
			_instance = new ChannelSwitchState();
		}
		return _instance;
	}

	public void reset()
	{
		index = -1;
		channelId = 0;
	}
	
	public void setChannel(int index, long channelId)
	{
		this.index = index;
		this.channelId = channelId;
	}
	
	public void setActivity(ChannelsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Does nothing without an activity, so the pending choice survives. Otherwise it selects only
	 * when both index and channelId were set, then clears them in every case.
	 */
	public void commit(boolean restartStream)
	{
		if (activity != null)
		{
			if (this.index != -1 && this.channelId != 0)
			{
				activity.selectChannel(this.index, this.channelId, activity.getSelectionBase() + activity.getSelectionOffset(), restartStream);
			}
			
			reset();
		}
	}
}
