/*
 * View click callback that stores, in a final field, the ChannelsActivity it was constructed with.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {

    final ChannelsActivity activity;

	PlaceholderClickListener(final ChannelsActivity channelsActivity) {
		activity = channelsActivity;
	}

	@Override
	public void onClick( View view )
	{
	}

}
