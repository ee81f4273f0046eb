/*
 * Runs on a worker thread and posts a SearchFocusRunnable to the given Handler; ChannelsActivity
 * starts it after EPG search results arrive.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

class ChannelListFocusPoster implements Runnable {
   final ChannelsActivity activity;
   final Handler handler;

   ChannelListFocusPoster(ChannelsActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   public void run() {
      this.handler.post(new SearchFocusRunnable(this));
   }
}
