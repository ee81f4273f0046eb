package de.almenex.TelepromTVBox;

import android.view.View;

class ChannelsFocusChangeListener  implements View.OnFocusChangeListener
{

	final ChannelsActivity activity;

	ChannelsFocusChangeListener(final ChannelsActivity channelsActivity)
	{
		activity = channelsActivity;
	}

	@Override
	public void onFocusChange(View paramView, boolean b)
	{
		if (!b)
		{
			ChannelsActivity.onFocusLost(activity);
		}
	}

}
