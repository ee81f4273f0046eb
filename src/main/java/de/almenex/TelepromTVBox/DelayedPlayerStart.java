/*
 * When run, posts a TrackSelectionTask for the stored player and channel index to start 400 ms
 * later. The Handler binds to the calling thread's Looper, so run must be called on a thread that
 * has one.
 */
package de.almenex.TelepromTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayerStart implements Runnable {
   final ChannelsActivity activity;
   final MediaPlayer player;
   final int channelIndex;

   DelayedPlayerStart(ChannelsActivity activity, MediaPlayer player, int channelIndex) {
      this.activity = activity;
      this.player = player;
      this.channelIndex = channelIndex;
   }

   public void run() {
      (new Handler()).postDelayed(new TrackSelectionTask(this.activity, this.player, this.channelIndex), 400L);
   }
}
