/*
 * Turns the thread that runs it into a looper thread: it prepares a Looper, keeps a reference to
 * it, and blocks in loop until that looper is quit.
 */
package de.almenex.TelepromTVBox;

import android.os.Looper;

class LooperThread implements Runnable {
    private Looper looper;
    final LoginActivity activity;

    LooperThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.looper = Looper.myLooper();
        Looper.loop();
        this.looper.quit();
    }
}
