/*
 * Running it posts a GroupsFocusTask to the handler; that task later asks focusView for focus, so
 * focus moves only once the handler processes the message.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

class GroupsFocusPoster implements Runnable {

	final GroupsListView focusView;
	final Handler handler;

	GroupsFocusPoster(GroupsListView focusView, Handler handler) {
		this.focusView = focusView;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new GroupsFocusTask(this));
	}
}
