package de.almenex.TelepromTVBox;

import android.os.Handler;

class VodPageRunnable implements Runnable {
   final VODPageListView view;
   final Handler handler;

   VodPageRunnable(VODPageListView view, Handler handler) {
      this.view = view;
      this.handler = handler;
   }

   public void run() {
      this.handler.post(new VodPageUpdateRunnable(this));
   }
}
