/*
 * Receives dialog button clicks through DialogInterface.OnClickListener and holds the
 * ChannelsActivity passed to its constructor.
 */
package de.almenex.TelepromTVBox;

import android.content.DialogInterface;

class ChannelDialogClickListener implements DialogInterface.OnClickListener
{

	final ChannelsActivity activity;

	ChannelDialogClickListener(ChannelsActivity channelsActivity)
	{
		activity = channelsActivity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
	}

}
