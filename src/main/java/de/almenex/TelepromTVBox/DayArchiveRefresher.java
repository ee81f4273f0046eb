package de.almenex.TelepromTVBox;

import android.os.Handler;

/**
 * Posts a refresh task for the DayInArchiveListView to the given handler.
 */
class DayArchiveRefresher implements Runnable {

	final DayInArchiveListView activity;

	// Access to the handler to run the post function
	final Handler handler;

	// ===========================================================
	// Constructors
	// ===========================================================

	DayArchiveRefresher(DayInArchiveListView activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void run() {

		// Start the refresh runnable
		handler.post(new FocusFieldTask(this));
	}
}
