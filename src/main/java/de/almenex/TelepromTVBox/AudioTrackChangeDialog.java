/*
 * Audio-track dialog for MediaPlayer playback, opened by showAudioTracks once a track has been
 * chosen. On a pick it schedules the dialog's dismissal on a one-shot Timer 200 ms later, then
 * applies the new track to the activity's current player and restarts the current URL. The
 * DialogHolder must already hold the dialog; the activity sets it before showing.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Timer;

import de.almenex.TelepromTVBox.service.DialogHolder;

class AudioTrackChangeDialog extends AudioTrackDialog {

	final ChannelsActivity activity;

	// ===========================================================
	// Constructors
	// ===========================================================
	AudioTrackChangeDialog(ChannelsActivity activity, Context context, MediaPlayer player,
			int selectedTrack, DialogHolder dialogHolder) {
		super(context, player, selectedTrack, dialogHolder);
		this.activity = activity;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onTrackSelected(DialogHolder dialogHolder, int trackIdx) {

		if (null != dialogHolder) {
			/*
			 * Start a new timer task for the dialog.
			 */
			Timer checkTimer = new Timer();
			DismissTimerTask delay = new DismissTimerTask(this, dialogHolder, checkTimer);

			/*
			 * The task runs after 200 ms.
			 */
			checkTimer.schedule(delay, 200);

		}
		// -1 means no track was picked, so playback is left as it is; exceptions while switching
		// are logged.
		if (trackIdx != -1) {
			try {
				// Apply the selected track.
				ChannelsActivity.applyTrack(activity,
						ChannelsActivity.getMediaPlayer(activity), trackIdx);

				// Now play the same thing
				ChannelsActivity.startPlayback(activity,
						ChannelsActivity.getCurrentUrl(activity));

			}
			catch (Exception e) {
				AppLog.error(e.getMessage());
			}
		}

	}
}
