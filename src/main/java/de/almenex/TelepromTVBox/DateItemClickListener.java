package de.almenex.TelepromTVBox;

import android.view.View;
import android.widget.AdapterView;

import java.util.Date;

/**
 * Handles the selection of another date.
 */
class DateItemClickListener implements AdapterView.OnItemClickListener {

	final ChannelsActivity activity;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * The activity is propagated.
	 * 
	 * @param activity
	 *            the activity instance
	 */
	DateItemClickListener(ChannelsActivity activity) {
		this.activity = activity;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		/*
		 * Only change the items if this is not the currently selected one.
		 */
		if (ChannelsActivity.getDateList(activity).getSelectedItemPosition() != position) {

			Date date = (Date) ChannelsActivity.getDateList(activity).getAdapter()
					.getItem(position);

			// Pass the time of the selected date on
			ChannelsActivity.getDateHandler(activity).setDate(date.getTime());
		}
	}
}
