/*
 * Builds a cancelable dialog that lists audio tracks as radio buttons, for either an ExoPlayer or
 * a platform MediaPlayer. Each constructor runs three steps in a fixed order. First, initView
 * inflates the layout and finds the radio group. Next, PlayerTracks fills that group for the given
 * player and selected track. Last, click listeners are attached to the buttons it added.
 * Subclasses supply onTrackSelected, and the static accessors give TrackButtonClickListener the
 * radio group and holder of a given dialog.
 */
package de.almenex.TelepromTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.SimpleExoPlayer;

import de.almenex.TelepromTVBox.service.DialogHolder;

public abstract class AudioTrackDialog extends AlertDialog.Builder implements
		DialogInterface.OnClickListener {

	/**
	 * Computed once at class load by passing the literal through toChars and then decrypt; the
	 * result is the name handed to getSystemService to obtain the LayoutInflater.
	 */
	private static final String SERVICE_NAME = decrypt(toChars(""));

	private Context context;

	private RadioGroup trackRadioGroup;

	private View contentView;

	private DialogHolder dialogHolder;

	public AudioTrackDialog(Context context, SimpleExoPlayer player,
			int selectedTrack, DialogHolder dialogHolder) {
		super(context);
		// Must run before population, because it sets this.context and this.trackRadioGroup, which
		// the next call reads.
		initView(context, dialogHolder);
		de.almenex.TelepromTVBox.utils.PlayerTracks.getInstance()
				.populateExoTrackButtons(player, this.context,
						this.trackRadioGroup, selectedTrack);
		// Runs after population, because it can only bind buttons already present in the group.
		bindTrackButtons();
	}

	public AudioTrackDialog(Context context, MediaPlayer player,
			int selectedTrack, DialogHolder dialogHolder) {
		super(context);
		initView(context, dialogHolder);
		de.almenex.TelepromTVBox.utils.PlayerTracks.getInstance()
				.populateTrackButtons(player, this.context,
						this.trackRadioGroup, selectedTrack);
		bindTrackButtons();
	}

	private void bindTrackButtons() {
		final boolean debug = AppUtils.debugFlag;
		// Each non-null child is cast to RadioButton, so the group must contain only radio
		// buttons. Each gets its own listener bound to this dialog.
		for (int i = 0; i < trackRadioGroup.getChildCount(); i++) {
			final RadioButton trackButton = (RadioButton) this.trackRadioGroup
					.getChildAt(i);
			if (trackButton != null) {
				trackButton
						.setOnClickListener(new TrackButtonClickListener(this));
			}
			if (debug) {
				break;
			}
		}
	}

	private void initView(Context context, DialogHolder dialogHolder) {
		this.context = context;
		this.dialogHolder = dialogHolder;
		this.contentView = ((LayoutInflater) context
				.getSystemService(SERVICE_NAME)).inflate(R.layout.audio_track,
				null);
		this.setCancelable(true);
		this.setTitle(R.string.audio_track);
		this.setView(this.contentView);
		this.trackRadioGroup = this.contentView
				.findViewById(R.id.tracks);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Routed through the public dismissDialog, which a subclass may override.
		dismissDialog(dialog);
	}

	/**
	 * XORs each char, in place, with a key chosen by its index modulo 5; for example, index 7
	 * gives 7 % 5 = 2 and key 15. The result is returned as an interned string.
	 */
	private static String decrypt(char[] buf) {
		for (int i = 0, len = buf.length; i < len; ++i) {
			int c = 0, v = buf[i];
			switch (i % 5) {
			case 0:
				c = 25;
				break;
			case 1:
				c = 39;
				break;
			case 2:
				c = 15;
				break;
			case 3:
				c = 14;
				break;
			case 4:
				c = 123;
				break;
			}
			v ^= c;
			buf[i] = (char) v;
		}
		return new String(buf).intern();
	}

	/**
	 * A one-char input is XORed with '{' before decrypt sees it; empty or longer input passes
	 * through unchanged.
	 */
	private static char[] toChars(String chars) {
		final char[] result = chars.toCharArray();
		if (result.length == 1) {
			result[0] ^= '{';
		}
		return result;
	}

	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}

	public abstract void onTrackSelected(DialogHolder dialogHolder,
			int selectedTrack);

	static RadioGroup getTrackRadioGroup(AudioTrackDialog audioTrackDialog) {
		return audioTrackDialog.trackRadioGroup;
	}

	static DialogHolder getDialogHolder(AudioTrackDialog audioTrackDialog) {
		return audioTrackDialog.dialogHolder;
	}

}
