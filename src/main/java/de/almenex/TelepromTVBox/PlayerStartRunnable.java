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
        Handler hnd = new Handler();
        Runnable taskTSP = new TrackSelectionTask(this.activity, this.player, ChannelsActivity.getSelectedTrack(this.activity));
        hnd.postDelayed(taskTSP, 400L);
    }
}
