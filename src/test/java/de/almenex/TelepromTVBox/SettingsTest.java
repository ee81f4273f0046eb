/*
 * Drives the settings screen, AppSettings, under Robolectric. It covers how the screen is reached
 * from the channels menu, what each preference listener sends to the service, and when the
 * screen's result tells the channels screen that something changed. A test opens the screen with
 * open(), acts through a listener or a dialog, and checks the service's display mode and settings
 * detail. It then closes with closeChanged() to read the result flag. Every listener is tried on a
 * freshly opened screen, because a flag set earlier on the same screen would still be returned.
 * The last test feeds answers and counts the toasts the screen shows.
 */
package de.almenex.TelepromTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.ServiceConfig;
import de.almenex.TelepromTVBox.service.StreamSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final ServiceConfig service = ServiceConfig.getInstance();

	@Before
	public void setUp() {
		// requests run inline; their answer (onPostExecute) waits on the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static void idle() {
		// Delivers the queued answers and other main-looper work; without it the request's
		// callbacks would still be waiting when the test reads the state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the settings screen; its quality-list request gets no answer. */
	private static AppSettings open(Intent intent) {
		// setup() runs the full create-to-resume sequence, so onCreate builds the preference
		// screen and sends the quality-list request.
		AppSettings settings = Robolectric.buildActivity(AppSettings.class, intent).setup().get();
		idle();
		return settings;
	}

	/** Closes the screen; true if its result carries a "changed" flag (whatever its hidden key). */
	private static boolean closeChanged(AppSettings settings) {
		// The result is read only after finish(), so whatever the screen sets while finishing is
		// included.
		settings.finish();
		// RESULT_OK is expected even when nothing changed; only the flag's value tells the cases
		// apart.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		Bundle extras = shadowOf(settings).getResultIntent().getExtras();
		// Any extra whose value is Boolean TRUE counts; a FALSE flag or no flag at all gives
		// false.
		for (String key : extras.keySet()) {
			if (Boolean.TRUE.equals(extras.get(key))) {
				return true;
			}
		}
		return false;
	}

	private StreamSettings detail() {
		return service.getSettings().getDetail();
	}

	// menu -> settings (for a result), the screen asks for the quality list, a change comes back as a changed result
	@Test
	public void settingsFromMenuReturnChange() {
		// get() without setup() leaves the activity uncreated; here it only has to start the next
		// activity and have that start recorded.
		ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class).get();
		MenuDialog menu = new MenuDialog(channels, channels, true, false);
		menu.setOnCancelListener(channels);
		new SettingsClickListener(menu).onClick(null);
		idle();
		// Takes the recorded start-for-result, which shows that the menu asked for a result rather
		// than making a plain start.
		ShadowActivity.IntentForResult started = shadowOf(channels).getNextStartedActivityForResult();
		assertEquals(AppSettings.class.getName(), started.intent.getComponent().getClassName());

		// Reset first, so GET_QUALITY_TV afterwards can only come from the screen just opened.
		service.getState().setDisplayMode(RequestType.NONE);
		AppSettings settings = open(started.intent);
		assertEquals(RequestType.GET_QUALITY_TV, service.getState().getDisplayMode());
		// Index 2 is taken as the timezone entry, so the test depends on the screen's preference
		// order (0 is the parental code, see below).
		Preference zone = settings.getPreferenceScreen().getPreference(2);
		// The listener accepts the value, stores "120" as the number 120 in the settings detail
		// and sends SETTINGS_SET_TIMEZONE.
		assertTrue(new TimezonePreferenceChangeListener(settings).onPreferenceChange(zone, "120"));
		idle();
		assertEquals(120, detail().getTimezone());
		assertEquals(RequestType.SETTINGS_SET_TIMEZONE, service.getState().getDisplayMode());
		assertTrue(closeChanged(settings));

		// back on the channels screen: a visit without a change leaves it; a change asks to reload the channel list
		// (that question stops at a hidden inflater name)
		AppSettings same = open(null);
		// A second screen, opened and closed untouched, returns no flag; its result must leave
		// refreshHost null on the channels screen.
		assertFalse(closeChanged(same));
		channels.onActivityResult(1, Activity.RESULT_OK, shadowOf(same).getResultIntent());
		assertNull(ReflectionHelpers.getField(channels, "refreshHost"));
		try {
			// The changed result sets refreshHost before the reload question fails, which is why
			// the field is checked after the catch.
			channels.onActivityResult(1, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
			fail();
		} catch (NullPointerException hiddenInflaterName) {
		}
		assertNotNull(ReflectionHelpers.getField(channels, "refreshHost"));
	}

	// each preference listener sends its request and sets its flag; the "start value" listeners flag only a real change
	@Test
	public void listenersRequestAndFlag() {
		// The preference at index 1 of a first screen is reused as the argument for every listener
		// below.
		Preference pref = open(null).getPreferenceScreen().getPreference(1);
		// A fresh screen closed without a change must not report one; this is the baseline for the
		// checks below.
		assertFalse(closeChanged(open(null)));

		AppSettings settings = open(null);
		// The value "3" is stored as 3 and sent as SETTINGS_SET_STREAM_SERVER.
		assertTrue(new StreamServerPreferenceChangeListener(settings).onPreferenceChange(pref, "3"));
		idle();
		assertEquals(3, detail().getStreamServer());
		assertEquals(RequestType.SETTINGS_SET_STREAM_SERVER, service.getState().getDisplayMode());
		assertTrue(closeChanged(settings));

		settings = open(null);
		// Likewise, "2" becomes an hour offset of 2 and is sent under SETTINGS_SET_TIMESHIFT.
		assertTrue(new TimeshiftPreferenceChangeListener(settings).onPreferenceChange(pref, "2"));
		idle();
		assertEquals(2, detail().getHourOffset());
		assertEquals(RequestType.SETTINGS_SET_TIMESHIFT, service.getState().getDisplayMode());
		assertTrue(closeChanged(settings));

		// the parental code (AppSettings attaches its listener under a hidden key): the click opens the dialog, the code
		// typed there is sent once confirmed, and the channels screen forgets the code it was given
		settings = open(null);
		EditTextPreference code = (EditTextPreference) settings.getPreferenceScreen().getPreference(0);
		code.setOnPreferenceClickListener(new ParentalCodePreferenceListener(settings));
		// performClick(PreferenceScreen) is not public API on Preference, so it is reached by
		// reflection; it is the path that opens an EditTextPreference's dialog.
		ReflectionHelpers.callInstanceMethod(Preference.class, code, "performClick",
				ReflectionHelpers.ClassParameter.from(PreferenceScreen.class, settings.getPreferenceScreen()));
		idle();
		// The display mode is still the quality request from open(): the click itself sends
		// nothing.
		assertEquals(RequestType.GET_QUALITY_TV, service.getState().getDisplayMode());
		code.getEditText().setText("4321");
		// The positive button confirms the typed "4321"; only then is SETTINGS_SET_PARENT_CODE
		// sent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(RequestType.SETTINGS_SET_PARENT_CODE, service.getState().getDisplayMode());
		assertTrue(closeChanged(settings));
		ChannelsActivity channels = MenuTest.channels();
		// A known code is given first, so the empty string afterwards shows that the result
		// cleared it.
		ChannelsActivity.setParentalCode(channels, "1234");
		try {
			channels.onActivityResult(1, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
		} catch (NullPointerException hiddenInflaterName) {
			// the keys of both flags are hidden and the same: a parental change also asks to reload
		}
		assertEquals("", ChannelsActivity.getParentalCode(channels));

		settings = open(null);
		// A value equal to the start value "a" is accepted (true) but sets no flag, so the close
		// reports no change.
		assertTrue(new SettingChangeListener(settings, "a").onPreferenceChange(pref, "a"));
		assertTrue(new QualityPreferenceChangeListener(settings, "a").onPreferenceChange(pref, "a"));
		assertFalse(closeChanged(settings));
		settings = open(null);
		// With "b", which differs from the start value, each listener sets the flag on its own;
		// each is tried on its own screen.
		new SettingChangeListener(settings, "a").onPreferenceChange(pref, "b");
		assertTrue(closeChanged(settings));
		settings = open(null);
		new QualityPreferenceChangeListener(settings, "a").onPreferenceChange(pref, "b");
		assertTrue(closeChanged(settings));
	}

	// answers: a parental-code change confirms; an error shows the server's message or the generic error instead
	@Test
	public void answersToastConfirmationOrError() throws Exception {
		AppSettings settings = open(null);
		// An empty JSON answer to the parental-code request counts as a success and shows the
		// confirmation text.
		ChannelsTest.answer(RequestType.SETTINGS_SET_PARENT_CODE, new JSONObject());
		assertEquals(settings.getString(R.string.parental_code_changed_ok), ShadowToast.getTextOfLatestToast());

		// A ContentLibrary built by hand lets the test hand an error straight to onContentChanged
		// without a request.
		ContentLibrary answer = new ContentLibrary();
		answer.setDisplayMode(RequestType.SETTINGS_SET_PARENT_CODE);
		answer.setErrorCode("E5");
		answer.setErrorMessage("code too short");
		// With an error code set, a non-empty server message is shown as it is.
		settings.onContentChanged(answer);
		assertEquals("code too short", ShadowToast.getTextOfLatestToast());
		answer.setErrorMessage("");
		// An empty message falls back to the generic error text.
		settings.onContentChanged(answer);
		assertEquals(settings.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		// Three toasts in all: the confirmation and the two error cases, one per answer.
		assertEquals(3, ShadowToast.shownToastCount());
	}
}
