package de.almenex.TelepromTVBox;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.TelepromTVBox.service.ChannelGroup;
import de.almenex.TelepromTVBox.service.ServiceConfig;

// This class responds to selections from the pulldown list
public class ChannelSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ChannelsActivity activity;

	private ChannelsActivity channelsActivity;

	private ServiceConfig source;

	public ChannelSpinnerListener(ChannelsActivity activity, ChannelsActivity channelsActivity,
			ServiceConfig source) {
		this.activity = activity;
		this.channelsActivity = channelsActivity;
		this.source = source;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// Unless the selection is to be skipped, select the chosen group.
		// Otherwise only the skip flag is reset.
		if (!ChannelsActivity.isSkipGroupSelection(activity)) {
			Object selectedItem = parent.getItemAtPosition(position);
			if (null != selectedItem) {

				int index = ((ChannelGroup) selectedItem).getIndex();
				// The groups 5675, 5671 and 5677 are not saved.

				if (5675 != index) {
					if (5671 != index) {
						if (5677 != index) {
							AppUtils.saveGroup(index, activity.getApplicationContext());
						}
					}
				}
				channelsActivity.selectGroup(index);
			}
		}
		else {
			ChannelsActivity.setSkipGroupSelection(activity, false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
