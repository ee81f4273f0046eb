/*
 * Runnable that does not act at once when run but posts another runnable to the handler. That
 * second runnable requests focus for the dialog's list view when the handler reaches it in its
 * queue.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

class VideoListPostTask implements Runnable {

	final VideoDetailsDialog dialog;
	final Handler handler;

	VideoListPostTask(VideoDetailsDialog dialog, Handler handler) {
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				VideoDetailsDialog.getListView(dialog).requestFocus();
			}
		});
	}
}
