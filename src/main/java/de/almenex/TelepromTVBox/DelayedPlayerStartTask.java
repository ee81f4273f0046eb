package de.almenex.TelepromTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayerStartTask
		implements Runnable
{

	final ChannelsActivity activity;
	final MediaPlayer player;
	final int position;

	DelayedPlayerStartTask(ChannelsActivity paramChannelsMain, MediaPlayer paramMediaPlayer, int paramInt)
	{
			activity = paramChannelsMain;
			player = paramMediaPlayer;
			position = paramInt;
	}

	@Override
	public void run()
	{
		new Handler().postDelayed(new TrackSelectionTask( activity, player, position), 400L);
	}

}
