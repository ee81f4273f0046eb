/*
 * When run, schedules a TrackSelectionTask for 400 ms later, using the activity's selected audio
 * track as read at run time.
 */
package de.almenex.TelepromTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class PlaybackStarter implements Runnable {

	final ChannelsActivity activity;

	final MediaPlayer player;

	PlaybackStarter(ChannelsActivity channelsActivity, MediaPlayer mediaPlayer) {
		activity = channelsActivity;
		player = mediaPlayer;
	}

	@Override
	public void run() {
		// new Handler() binds to the calling thread's Looper, so this runnable must run on a
		// thread that has one, such as the main thread.
		new Handler().postDelayed(new TrackSelectionTask(activity, player,
				ChannelsActivity.getSelectedAudioTrack(activity)), 400);
	}

}
