package de.almenex.TelepromTVBox;

import android.os.Handler;

class FocusHolder2 implements Runnable {

	final GroupsListView focusView;
	final Handler handler;

	FocusHolder2(GroupsListView focusView, Handler handler) {
		this.focusView = focusView;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new FocusFieldRunnable(this));
	}
}
