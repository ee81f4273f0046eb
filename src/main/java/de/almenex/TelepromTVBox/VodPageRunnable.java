package de.almenex.TelepromTVBox;

import android.os.Handler;

class VodPageRunnable implements Runnable {
   final EPGListView view;
   final Handler handler;

   VodPageRunnable(EPGListView view, Handler handler) {
      this.view = view;
      this.handler = handler;
   }

   public void run() {
      this.handler.post(new ViewFocusTask(this));
   }
}
