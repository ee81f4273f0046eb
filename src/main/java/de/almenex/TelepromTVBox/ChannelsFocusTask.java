/*
 * When run, requests focus for the channels list of the activity held by the given PostFocusTask.
 */
package de.almenex.TelepromTVBox;

class ChannelsFocusTask
		implements Runnable
{

	final PostFocusTask task;

	ChannelsFocusTask(final PostFocusTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		ChannelsActivity.getChannelsList(task.activity).requestFocus();
	}



}
