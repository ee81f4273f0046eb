/*
 * When run, schedules a TrackSelectionTask for the player and the activity's selected audio track
 * to run 400 ms later, on a new Handler bound to the calling thread's Looper.
 */
package de.almenex.TelepromTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class PlayerStartRunnable implements Runnable {
    final ChannelsActivity activity;
    final MediaPlayer player;

    PlayerStartRunnable(ChannelsActivity activity, MediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new TrackSelectionTask(this.activity, this.player, ChannelsActivity.getSelectedAudioTrack(this.activity)), 400L);
    }
}
