package de.almenex.TelepromTVBox;

import android.content.DialogInterface;

class ChannelDialogClickListener implements DialogInterface.OnClickListener
{

	final ChannelsActivity activity;

	ChannelDialogClickListener(ChannelsActivity paramChannelsMain)
	{
		activity = paramChannelsMain;
	}

	@Override
	public void onClick(final DialogInterface paramDialogInterface, final int paramInt)
	{
	}

}
