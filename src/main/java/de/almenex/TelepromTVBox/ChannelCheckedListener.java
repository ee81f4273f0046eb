package de.almenex.TelepromTVBox;

import android.widget.CompoundButton;

class ChannelCheckedListener implements CompoundButton.OnCheckedChangeListener
{

	final ChannelsActivity activity;

	ChannelCheckedListener(ChannelsActivity paramChannelsActivity)
	{
		activity = paramChannelsActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
	{

	}

}
