/*
 * Click callback for views that holds, in a final field, the ChannelsActivity it was created for.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class ChannelViewClickListener  implements View.OnClickListener
{

    final ChannelsActivity activity;

	 ChannelViewClickListener(final ChannelsActivity channelsActivity)
	{
		activity = channelsActivity;
	}

	@Override
	public void onClick(View view)
	{
    }

}
