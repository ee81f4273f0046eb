/*
 * Robolectric tests cover audio track choice, dialog dismiss tasks and the aspect-ratio frame on
 * an uncreated ChannelsActivity. Selector reports a fixed MappedTrackInfo: an empty renderer 0 and
 * one audio group on renderer 1. playing sets the screen's exo flag and trackSelector by
 * reflection. Track choices made through the menu, onTrackSelected or TrackSelectionDialog are
 * checked on the selector's override and renderer-disabled flag for renderer 1. The aspect tests
 * measure AspectFrameLayout inside exact 800 or 820 pixel specs and compare the resulting sizes.
 */
package de.almenex.TelepromTVBox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import de.almenex.TelepromTVBox.service.DialogHolder;
import de.almenex.TelepromTVBox.utils.AspectRatioOsd;
import de.almenex.TelepromTVBox.utils.PlayerTracks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * The support level given to the first two tracks in the table below.
	 */
	private static final int HANDLED = RendererCapabilities.FORMAT_HANDLED;

	// renderer 1 (audio): one group with German, English and an unplayable French track
	private static final TrackGroupArray AUDIO = new TrackGroupArray(new TrackGroup(audio("deu"), audio("eng"), audio("fra")));

	private static Format audio(String language) {
		// Only the language is set. The second argument, which holds the mime type, is null, and
		// audioTracksAreThoseWithAMimeType relies on that.
		return new Format(null, null, -1, -1, -1, -1, -1, language);
	}

	// the stand-in selector knows no tracks: this one hands in those of a stream
	static class Selector extends DefaultTrackSelector {
		final MappedTrackInfo info;

		Selector(int adaptiveSupport) {
			this(adaptiveSupport, AUDIO);
		}

		Selector(int adaptiveSupport, TrackGroupArray audio) {
			super(null);
			// Renderer 0 has no groups. Renderer 1 has the given group, with support HANDLED,
			// HANDLED and 0 for its three tracks and adaptiveSupport for the group.
			info = new MappedTrackInfo(new TrackGroupArray[] {new TrackGroupArray(), audio},
					new int[][][] {{}, {{HANDLED, HANDLED, 0}}}, new int[][] {{}, {adaptiveSupport}});
		}

		@Override
		public MappedTrackInfo getCurrentMappedTrackInfo() {
			return info;
		}
	}

	// a TV stream on ExoPlayer as play(url, true) leaves it (play needs the App application and the created screen)
	private static ChannelsActivity playing(DefaultTrackSelector selector) {
		ChannelsActivity a = MenuTest.channels();
		// The field names must match ChannelsActivity's private fields; a renamed field fails only
		// when the test runs.
		ReflectionHelpers.setField(a, "exo", true);
		ReflectionHelpers.setField(a, "trackSelector", selector);
		return a;
	}

	private static ViewGroup trackViews() {
		// R.id.root of the latest alert dialog holds the track rows.
		return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.root);
	}

	// root rows: 0 disabled, 1 divider, 2 default, 3 divider, 4.. the tracks
	private static void click(int row) {
		trackViews().getChildAt(row).performClick();
	}

	private static void ok() {
		// Confirms the dialog and idles so the work its button posts is applied to the selector
		// before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void audioTrackMenuPlaysTheChosenTrack() {
		Selector selector = new Selector(RendererCapabilities.ADAPTIVE_NOT_SUPPORTED);
		ChannelsActivity a = playing(selector);
		MenuTest.pick(a, AudioTrackClickListener::new);
		// Row 5 is the second track row, so the English track is at index 1 of the group.
		assertEquals("eng", ((TextView) trackViews().getChildAt(5)).getText().toString());
		click(5);
		ok();
		// The override on renderer 1 selects track index 1.
		assertArrayEquals(new int[] {1}, selector.getSelectionOverride(1, AUDIO).tracks);
		// re-applied by TrackSelectionTask with the activity's factory
		assertSame(ChannelsActivity.getTrackSelectionFactory(), selector.getSelectionOverride(1, AUDIO).factory);
		assertFalse(selector.getRendererDisabled(1));
	}

	// the menu offers the audio choice for more than one audio track; a track without a mime type is none
	@Test
	public void audioTracksAreThoseWithAMimeType() {
		Format aac = new Format(null, "audio/mp4a-latm", -1, -1, -1, -1, -1, "deu");
		Format ac3 = new Format(null, "audio/ac3", -1, -1, -1, -1, -1, "eng");
		Selector selector = new Selector(RendererCapabilities.ADAPTIVE_NOT_SUPPORTED, new TrackGroupArray(new TrackGroup(audio("fra"), aac, ac3)));
		// Two of the three tracks carry a mime type, so there are multiple audio tracks. The AUDIO
		// group has no track with a mime type, so it does not.
		assertTrue(PlayerTracks.getInstance().hasMultipleAudioTracks(selector));
		assertFalse(PlayerTracks.getInstance().hasMultipleAudioTracks(new Selector(RendererCapabilities.ADAPTIVE_NOT_SUPPORTED)));
		// Track 1 of renderer 1 (aac) has a mime type; track 0 has none.
		assertTrue(PlayerTracks.getInstance().hasAudioFormat(selector, 1, 1));
		assertFalse(PlayerTracks.getInstance().hasAudioFormat(selector, 1, 0));
	}

	@Test
	public void trackTaskAppliesOffDefaultAndTrackCodes() {
		Selector selector = new Selector(RendererCapabilities.ADAPTIVE_NOT_SUPPORTED);
		ChannelsActivity a = playing(selector);
		// The trailing arguments 0, 2 pick track 2. As codes, -3 and -1 disable the renderer, and
		// -2 re-enables it with no override.
		a.onTrackSelected(0, 0, 2);
		assertEquals(2, selector.getSelectionOverride(1, AUDIO).tracks[0]);
		a.onTrackSelected(0, -3, -3);
		assertTrue(selector.getRendererDisabled(1));
		assertNull(selector.getSelectionOverride(1, AUDIO));
		a.onTrackSelected(0, -1, -1);
		assertTrue(selector.getRendererDisabled(1));
		a.onTrackSelected(0, 0, 1);
		assertFalse(selector.getRendererDisabled(1));
		a.onTrackSelected(0, -2, -2);
		assertFalse(selector.getRendererDisabled(1));
		assertNull(selector.getSelectionOverride(1, AUDIO));

		// with MediaPlayer (films) the ExoPlayer selector is left alone
		ReflectionHelpers.setField(a, "exo", false);
		a.onTrackSelected(0, -3, -3);
		// With exo false, the renderer stays as the -2 call left it.
		assertFalse(selector.getRendererDisabled(1));
	}

	@Test
	public void trackDialogAddsRemovesAndDisablesAdaptiveTracks() {
		// With this adaptive support value, rows 4 and 5 can be checked together. Row 6, the third
		// track, has support 0 and is disabled.
		Selector selector = new Selector(1);
		ChannelsActivity a = playing(selector);
		// The codes -2, -2 open the dialog with the default row checked; the later -3, -3 open it
		// with the disabled row checked.
		new TrackSelectionDialog(selector, ChannelsActivity.getTrackSelectionFactory()).show(a, "", selector.info, 1, 0, -2, -2);
		ViewGroup rows = trackViews();
		assertFalse(rows.getChildAt(6).isEnabled());
		assertTrue(((CheckedTextView) rows.getChildAt(2)).isChecked());
		click(4);
		click(5);
		assertTrue(((CheckedTextView) rows.getChildAt(4)).isChecked() && ((CheckedTextView) rows.getChildAt(5)).isChecked());
		click(4);
		assertFalse(((CheckedTextView) rows.getChildAt(4)).isChecked());
		click(5);
		// Unchecking both tracks leaves none selected, and the dialog falls back to the disabled
		// row.
		assertTrue(((CheckedTextView) rows.getChildAt(0)).isChecked());
		ok();
		assertTrue(selector.getRendererDisabled(1));

		new TrackSelectionDialog(selector, ChannelsActivity.getTrackSelectionFactory()).show(a, "", selector.info, 1, 0, -3, -3);
		assertTrue(((CheckedTextView) trackViews().getChildAt(0)).isChecked());
		// Choosing the default row and confirming re-enables the renderer and leaves no override.
		click(2);
		ok();
		assertFalse(selector.getRendererDisabled(1));
		assertNull(selector.getSelectionOverride(1, AUDIO));
	}

	@Test
	public void dismissTasksCloseTheTrackDialogAndStopTheirTimer() {
		ChannelsActivity a = MenuTest.channels();
		AlertDialog dialog = new AlertDialog.Builder(a).create();
		dialog.show();
		DialogHolder holder = new DialogHolder();
		holder.setDialog(dialog);
		Timer timer = new Timer();
		// With a showing dialog, the task dismisses it and cancels its timer.
		new DismissTimerTask(null, holder, timer).run();
		assertFalse(dialog.isShowing());
		Timer other = new Timer();
		// An empty DialogHolder still has its timer cancelled.
		new DismissDialogTask(null, new DialogHolder(), other).run();
		for (Timer stopped : new Timer[] {timer, other}) {
			try {
				// Timer.schedule throws IllegalStateException on a cancelled timer, which is how
				// each timer is shown to be stopped.
				stopped.schedule(new TimerTask() {
					@Override
					public void run() {
					}
				}, 1);
				fail();
			} catch (IllegalStateException expected) {
			}
		}
	}

	@Test
	public void aspectMenuCyclesTheModes() {
		ChannelsActivity a = MenuTest.channels();
		AspectFrameLayout frame = new AspectFrameLayout(a);
		TextView osd = new TextView(a);
		// the views onCreate would find in the channels layout
		ReflectionHelpers.setField(a, "videoFrame", frame);
		ReflectionHelpers.setField(a, "osd", new AspectRatioOsd(osd, a, a));
		String[] shown = new String[10];
		int[] heights = new int[10];
		// Ten picks, each advancing the mode. Pick i is stored at i % 10, so slot 0 holds the
		// tenth pick and slot k the k-th.
		for (int i = 1; i <= 10; i++) {
			MenuTest.pick(a, AspectRatioClickListener::new);
			shown[i % 10] = osd.getText().toString();
			heights[i % 10] = measure(frame, 800, 800)[1];
		}
		// Slot 0, after ten picks, shows best fit again, so the cycle wraps.
		int[] modes = {0, 1, 2, 3, 8, 9};
		int[] texts = {R.string.surface_best_fit, R.string.surface_fit_horizontal, R.string.surface_fit_vertical,
				R.string.surface_fill, R.string.surface_original, R.string.surface_133};
		for (int i = 0; i < modes.length; i++) {
			assertEquals(a.getString(texts[i]), shown[modes[i]]);
		}
		// The ninth pick gives a height of 600 in an 800 square: 800 / 600 ≈ 1.33. The tenth pick
		// restores the full 800.
		assertEquals(600, heights[9]);
		assertEquals(800, heights[0]);
	}

	@Test
	public void aspectFrameFitsTheRatioIntoItsSpace() {
		AspectFrameLayout frame = new AspectFrameLayout(MenuTest.channels());
		try {
			// Negative ratios are rejected.
			frame.setAspectRatio(-1);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		frame.setAspectRatio(2);
		// Ratio 2 in 800x800: the width stays 800 and the height becomes 800 / 2 = 400.
		assertArrayEquals(new int[] {800, 400}, measure(frame, 800, 800));
		frame.setAspectRatio(0.5);
		// Ratio 0.5: the height stays 800 and the width becomes 400.
		assertArrayEquals(new int[] {400, 800}, measure(frame, 800, 800));
		frame.setAspectRatio(1.005);
		// 1.005 is close enough to 1 that the frame keeps the full 800x800 instead of trimming the
		// height to about 796.
		assertArrayEquals(new int[] {800, 800}, measure(frame, 800, 800));
		frame.setAspectRatio(2);
		frame.setPadding(10, 10, 10, 10);
		// Padding lies outside the ratio: 820 less 20 leaves a width of 800 and a height of 400 at
		// ratio 2, and adding the 20 back gives 420.
		assertArrayEquals(new int[] {820, 420}, measure(frame, 820, 820));
	}

	private static int[] measure(AspectFrameLayout frame, int width, int height) {
		// EXACTLY specs fix the space, so the measured size is only what the frame derives from
		// its ratio.
		frame.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		return new int[] {frame.getMeasuredWidth(), frame.getMeasuredHeight()};
	}
}
