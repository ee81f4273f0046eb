/*
 * Checks network connectivity for the owning thread's activity. When offline it shows a long
 * connection-error toast and stops, unless AppUtils.debugFlag is set, in which case the activity
 * proceeds anyway.
 */
package de.almenex.TelepromTVBox;

import android.widget.Toast;

class ConnectionCheckRunnable implements Runnable {
    final UpdateCheckThread owner;

    ConnectionCheckRunnable(UpdateCheckThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!AppUtils.isNetworkConnected(this.owner.activity)) {
            Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
            if (!AppUtils.debugFlag) {
                return;
            }
        }

        this.owner.activity.proceed();
    }
}
