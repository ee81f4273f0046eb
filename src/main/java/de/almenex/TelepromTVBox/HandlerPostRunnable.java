/*
 * Posts a ChannelFocusRunnable to the Handler it was given, so that runnable executes on the
 * handler's looper thread even though this one runs on a separate thread, as RemoteKeyListener
 * arranges.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

class HandlerPostRunnable implements Runnable {
    final RemoteKeyListener listener;
    final Handler handler;

    HandlerPostRunnable(RemoteKeyListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new ChannelFocusRunnable(this));
    }
}
