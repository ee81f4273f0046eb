/*
 * Reacts to checked-state changes of a compound button and keeps the ChannelsActivity it was built
 * with in a final field.
 */
package de.almenex.TelepromTVBox;

import android.widget.CompoundButton;

class ChannelCheckedListener implements CompoundButton.OnCheckedChangeListener
{

	final ChannelsActivity activity;

	ChannelCheckedListener(ChannelsActivity channelsActivity)
	{
		activity = channelsActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{

	}

}
