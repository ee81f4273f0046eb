/*
 * Subscription dialog whose OK button calls refresh() on the channel manager of the activity held
 * by the given host.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;

class ChannelsRefreshDialog extends ExtendSubscriptionDialog
{
	final ChannelsRefreshHost parentHolder;

	ChannelsRefreshDialog(ChannelsRefreshHost holder, Context context, int titleRes)
	{
		super(context, titleRes);
		parentHolder = holder;
	}

	@Override
	public void onConfirm()
	{
		ChannelsActivity.getChannelManager(parentHolder.activity).refresh();
	}
}
