/*
 * Forwards focus loss to ChannelsActivity.onFocusLost for the stored activity. Gaining focus
 * triggers nothing.
 */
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
	public void onFocusChange(View view, boolean hasFocus)
	{
		if (!hasFocus)
		{
			ChannelsActivity.onFocusLost(activity);
		}
	}

}
