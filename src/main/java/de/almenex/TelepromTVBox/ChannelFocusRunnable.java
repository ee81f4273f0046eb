package de.almenex.TelepromTVBox;

class ChannelFocusRunnable implements Runnable {

	final ActivityHolder holder;

	ChannelFocusRunnable(ActivityHolder activityHolder) {
		holder = activityHolder;
	}

	@Override
	public void run() {
		ChannelsActivity.getFocusView(holder.outer.activity).requestFocus();
	}
}
