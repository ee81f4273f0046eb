/*
 * Keeps an activity, a MediaPlayer and a position. When run, it schedules a TrackSelectionTask
 * with those values to run 400 ms later.
 */
package de.almenex.TelepromTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayerStartTask
		implements Runnable
{

	final ChannelsActivity activity;
	final MediaPlayer player;
	final int position;

	DelayedPlayerStartTask(ChannelsActivity channelsActivity, MediaPlayer mediaPlayer, int track)
	{
			activity = channelsActivity;
			player = mediaPlayer;
			position = track;
	}

	@Override
	public void run()
	{
		// The no-argument Handler binds to the looper of the thread that calls run, so run must
		// execute on a thread that has a looper.
		new Handler().postDelayed(new TrackSelectionTask( activity, player, position), 400L);
	}

}
