/*
 * Runs in two stages: running this poster does not touch the list itself but enqueues a
 * FocusFieldTask, built with this poster, on the stored handler. The task's work therefore happens
 * later, on that handler's thread, after the messages already queued there.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

/**
 * Posts a focus task for the DayInArchiveListView to the given handler.
 */
class DayListFocusPoster implements Runnable {

	/**
	 * The day list the posted task is meant for; it and the handler are fixed at construction.
	 */
	final DayInArchiveListView listView;

	// Access to the handler to run the post function
	final Handler handler;

	// ===========================================================
	// Constructors
	// ===========================================================

	DayListFocusPoster(DayInArchiveListView listView, Handler handler) {
		this.listView = listView;
		this.handler = handler;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void run() {

		// Post the focus task
		handler.post(new FocusFieldTask(this));
	}
}
