/*
 * Running it posts a ViewFocusTask built around this poster to the given handler, deferring the
 * EPG list's focus work to that handler's queue.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

class EpgFocusPoster implements Runnable {
   final EPGListView view;
   final Handler handler;

   EpgFocusPoster(EPGListView view, Handler handler) {
      this.view = view;
      this.handler = handler;
   }

   public void run() {
      this.handler.post(new ViewFocusTask(this));
   }
}
