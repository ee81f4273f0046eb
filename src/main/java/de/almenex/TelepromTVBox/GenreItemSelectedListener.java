/*
 * Spinner listener that turns a genre pick into a ChannelsActivity.selectGenre call, except that
 * one event is swallowed whenever the activity's skip flag is set. When the flag is set, the event
 * only clears it; otherwise the chosen IdName's id is forwarded unless the activity is still
 * loading.
 */
package de.almenex.TelepromTVBox;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.TelepromTVBox.service.IdName;
import de.almenex.TelepromTVBox.service.ServiceConfig;

public class GenreItemSelectedListener implements AdapterView.OnItemSelectedListener
{

	final ChannelsActivity activity;
	private ChannelsActivity activityRef;
	private ServiceConfig service;

	public GenreItemSelectedListener(final ChannelsActivity channelsActivity, final ChannelsActivity activityRef, ServiceConfig service)
	{
		activity = channelsActivity;
		this.activityRef = activityRef;
		this.service = service;
	}

	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// With the skip flag set, this event selects nothing and falls through to the reset below,
		// so the next selection counts again.
		boolean b = ChannelsActivity.isSkipGenreSelection(activity);
		if (!b)
		{
			IdName genre= (IdName)paramAdapterView.getItemAtPosition(paramInt);
			// A null item or a load in progress drops the pick entirely; it is not retried later.
			if ((genre != null) && (!ChannelsActivity.isLoading(activity)))
				ChannelsActivity.selectGenre(activity,genre.getId());
            b = AppUtils.debugFlag;
			if (!b)
				return;
		}
		ChannelsActivity.setSkipGenreSelection(activity, false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> paramAdapterView)
	{
	}

}
