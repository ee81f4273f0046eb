/*
 * Click handler that passes the dialog holder and the checked radio button's id (-1 when none is
 * checked) to the dialog's onTrackSelected.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class TrackButtonClickListener implements View.OnClickListener {

	final AudioTrackDialog dialog;

	TrackButtonClickListener(AudioTrackDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onTrackSelected(AudioTrackDialog.getDialogHolder(dialog),
				AudioTrackDialog.getTrackRadioGroup(dialog).getCheckedRadioButtonId());
	}
}
