/*
 * When run, shows a long download-error toast in the owning task's activity; it keeps no state
 * beyond its owner.
 */
package de.almenex.TelepromTVBox;

import android.widget.Toast;

class DownloadErrorRunnable implements Runnable {
    final DownloadTask owner;

    DownloadErrorRunnable(DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(R.string.download_error), Toast.LENGTH_LONG).show();
    }
}
