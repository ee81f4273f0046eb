/*
 * Long-click handler for the video list. It looks the row up in the activity's video list view,
 * passes a found Video to the activity, and reports the click as handled only in that case.
 */
package de.almenex.TelepromTVBox;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.TelepromTVBox.service.Video;

/**
 * Called on long click on a list item - passes the selected video to the activity.
 */
class VideoLongClickListener implements AdapterView.OnItemLongClickListener {

	final ChannelsActivity activity;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Each listener gets an instance of the activity.
	 * 
	 * @param activity
	 */
	VideoLongClickListener(ChannelsActivity activity) {
		this.activity = activity;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean result = false;

		// The item comes from the activity's list view, not from parent, and is cast to Video, so
		// that list must hold Video items at these positions.
		Video video = (Video) ChannelsActivity.getVideoListView(activity).getItemAtPosition(position);
		// If no item is found, result stays false and the long click is not consumed.
		if (null != video) {
			ChannelsActivity.handleVideoLongClick(activity, video);
			result = true;
		}

		return result;
	}
}
