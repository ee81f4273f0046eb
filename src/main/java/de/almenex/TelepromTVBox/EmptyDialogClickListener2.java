package de.almenex.TelepromTVBox;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {

	final ChannelsActivity activity;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Each listener gets an instance of the activity.
	 * 
	 * @param activity
	 */
	EmptyDialogClickListener2(ChannelsActivity activity) {
		this.activity = activity;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}

}
