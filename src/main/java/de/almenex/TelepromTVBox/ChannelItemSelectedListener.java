package de.almenex.TelepromTVBox;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.TelepromTVBox.service.IdName;
import de.almenex.TelepromTVBox.service.ServiceConfig;

public class ChannelItemSelectedListener implements AdapterView.OnItemSelectedListener
{

	final ChannelsActivity activity;
	private ChannelsActivity activityRef;
	private ServiceConfig service;

	public ChannelItemSelectedListener(final ChannelsActivity channelsActivity, final ChannelsActivity activityRef, ServiceConfig service)
	{
		activity = channelsActivity;
		this.activityRef = activityRef;
		this.service = service;
	}

	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		boolean b = ChannelsActivity.isSelectionLocked(activity);
		if (!b)
		{
			IdName otherQuality= (IdName)paramAdapterView.getItemAtPosition(paramInt);
			if ((otherQuality != null) && (!ChannelsActivity.isPlaybackBusy(activity)))
				ChannelsActivity.applySelection(activity,otherQuality.getId());
            b = AppUtils.debugFlag;
			if (!b)
				return;
		}
		ChannelsActivity.applySelection(activity, false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> paramAdapterView)
	{
	}

}
