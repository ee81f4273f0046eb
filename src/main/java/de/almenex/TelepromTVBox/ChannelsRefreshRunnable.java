package de.almenex.TelepromTVBox;

import android.os.Handler;

class ChannelsRefreshRunnable implements Runnable {
   final ChannelsActivity activity;
   final Handler handler;

   ChannelsRefreshRunnable(ChannelsActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   public void run() {
      this.handler.post(new SearchFocusRunnable(this));
   }
}
