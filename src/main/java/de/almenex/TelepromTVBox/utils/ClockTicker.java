/*
 * Sets a ClockTextView's text from the current time using its displayText pattern. It then
 * schedules the view's tick runnable for the next whole uptime second, and stops rescheduling once
 * the view reports itself detached.
 */
package de.almenex.TelepromTVBox.utils;

import android.os.SystemClock;
import android.text.format.DateFormat;

/* package */class ClockTicker implements Runnable {
        private final ClockTextView txtView;

        /* package */ ClockTicker(ClockTextView view) {
            this.txtView = view;
        }

        public void run() {
            if (!ClockTextView.isDetached(this.txtView)) {
                this.txtView.calendar.setTimeInMillis(System.currentTimeMillis());
                this.txtView.setText(DateFormat.format(this.txtView.displayText, this.txtView.calendar));
                this.txtView.invalidate();
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next whole second of uptime. For example, now=12345 gives
                // 12345+655=13000, while an exact now=13000 gives 14000, so the next tick is never
                // the same instant.
                long next = now + (1000L - (now % 1000L));
                ClockTextView.getTickHandler(this.txtView).postAtTime(ClockTextView.getTickRunnable(this.txtView), next);
            }
        }
    }
