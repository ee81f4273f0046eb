package de.almenex.TelepromTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.JsonRequestTask;
import de.almenex.TelepromTVBox.service.QualityTV;
import de.almenex.TelepromTVBox.service.ServiceConfig;
import de.almenex.TelepromTVBox.service.StreamInfo2;
import de.almenex.TelepromTVBox.service.StreamSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

	/** Records the callbacks ServiceConfig makes, with the display mode at that moment. */
	static class Recorder implements ServiceListener {
		final List<String> calls = new ArrayList<>();

		@Override
		public void onContentChanged(ContentLibrary library) {
			calls.add("changed " + library.getDisplayMode());
		}

		@Override
		public void onContentUpdated(ContentLibrary library) {
			calls.add("updated " + library.getDisplayMode());
		}
	}

	private final Context app = RuntimeEnvironment.getApplication();
	private final ServiceConfig service = ServiceConfig.getInstance();
	private final Recorder recorder = new Recorder();

	@Before
	public void setUp() {
		// requests run inline; their answer (onPostExecute) waits on the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		service.setContext(null);
		service.setCallback(recorder);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A task of the given type that carries a cookie store (as after a real HTTP answer); its own request gets no answer. */
	private JsonRequestTask answeredTask(RequestType type) {
		JsonRequestTask task = new JsonRequestTask(service, type, "");
		task.setCookieStore(new BasicCookieStore());
		idle();
		return task;
	}

	// J20: menu -> exit -> confirm sends the logout and closes the channels screen
	@Test
	public void exitLogsOut() {
		ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class).get();
		MenuDialog menu = new MenuDialog(channels, channels, true, false);
		menu.setOnCancelListener(channels);
		new ExitClickListener(menu).onClick(null);
		idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(channels.getString(R.string.exit_confirm), shadowOf(confirm).getTitle().toString());
		assertFalse(channels.isFinishing());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(channels.isFinishing());
		assertEquals(Arrays.asList("updated LOGOUT"), recorder.calls);
	}

	// no answer: onContentUpdated, the last error stays; an answer: onContentChanged, the error is cleared
	@Test
	public void answerOrNoAnswerRouting() throws Exception {
		service.getState().setRegion("E1");
		service.getState().setLastQuery("old error");
		service.setTimezone("60");
		idle();
		assertEquals(Arrays.asList("updated SETTINGS_SET_TIMEZONE"), recorder.calls);
		assertTrue(service.getState().isLoaded());
		assertEquals("E1", service.getState().getRegion());

		service.handleResponse(new JsonRequestTask(service, RequestType.SETTINGS_SET_TIMEZONE, ""), new JSONObject());
		assertEquals(Arrays.asList("updated SETTINGS_SET_TIMEZONE", "changed SETTINGS_SET_TIMEZONE"), recorder.calls);
		assertFalse(service.getState().isLoaded());
		assertEquals("", service.getState().getRegion());
		assertEquals("", service.getState().getLastQuery());
	}

	// a login answer replaces the account settings; other answers keep them; a logout answer ends the session
	@Test
	public void loginAndLogoutAnswers() throws Exception {
		JsonRequestTask login = answeredTask(RequestType.LOGIN);
		assertTrue(service.isLoggedIn());
		StreamSettings before = service.getSettings().getDetail();
		service.getSettings().getItems().add(new StreamInfo2(new JSONObject()));
		service.handleResponse(login, new JSONObject());
		assertNotSame(before, service.getSettings().getDetail());
		assertTrue(service.getSettings().getItems().isEmpty());
		assertTrue(service.isLoggedIn());

		JsonRequestTask logout = answeredTask(RequestType.LOGOUT);
		assertTrue(service.isLoggedIn());
		before = service.getSettings().getDetail();
		service.handleResponse(logout, new JSONObject());
		assertSame(before, service.getSettings().getDetail());
		assertFalse(service.isLoggedIn());
		assertEquals(Arrays.asList("updated LOGIN", "changed LOGIN", "updated LOGOUT", "changed LOGOUT"), recorder.calls);
	}

	// the uid is made once and kept across clearUid (it is stored)
	@Test
	public void uidMadeOnceAndKept() {
		AppUtils.clearUid();
		String uid = AppUtils.getOrCreateUid(app);
		assertEquals(uid, AppUtils.getOrCreateUid(app));
		AppUtils.clearUid();
		assertNull(AppUtils.getUid());
		assertEquals(uid, AppUtils.getOrCreateUid(app));
		assertEquals(uid, AppUtils.getUid());
	}

	// the login hash parts: hex MD5 digest
	@Test
	public void loginHashIsHexDigest() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppUtils.toHexString(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", AppUtils.toHexString("abc"));
	}

	// the day of a time in seconds starts at local midnight
	@Test
	public void secondsToDayDateIsMidnight() {
		Calendar time = Calendar.getInstance();
		time.set(2024, Calendar.MARCH, 14, 15, 30, 45);
		Calendar midnight = Calendar.getInstance();
		midnight.clear();
		midnight.set(2024, Calendar.MARCH, 14);
		assertEquals(midnight.getTime(), AppUtils.secondsToDayDate(time.getTimeInMillis() / 1000));
	}

	// a start time is recent when it is not in the future and within 14 days back
	@Test
	public void isRecentBounds() {
		long now = System.currentTimeMillis() / 1000;
		long day = 24 * 60 * 60;
		assertTrue(AppUtils.isRecent(now - 60));
		assertTrue(AppUtils.isRecent(now - 14 * day + 60));
		assertFalse(AppUtils.isRecent(now - 14 * day - 60));
		assertFalse(AppUtils.isRecent(now + 3600));
	}

	// cleaned text is trimmed; a blank input gives the interned "" (the search dialog compares by reference)
	@Test
	public void cleanTextTrimsToInternedBlank() {
		assertEquals("news", AppUtils.cleanText("  news "));
		assertSame("", AppUtils.cleanText(new String("   ")));
	}

	// without a saved quality every channel matches; with one only a channel offering it
	@Test
	public void hasMatchingQuality() throws Exception {
		ArrayList<QualityTV> offered = new ArrayList<>(Arrays.asList(new QualityTV("0", "sd"), new QualityTV("1", "hd")));
		AppUtils.clearSavedCode(app);
		assertTrue(AppUtils.hasMatchingQuality(new ArrayList<QualityTV>(), app));
		Field key = AppUtils.class.getDeclaredField("qualityKey");
		key.setAccessible(true);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString((String) key.get(null), "hd").commit();
		assertTrue(AppUtils.hasMatchingQuality(offered, app));
		offered.remove(1);
		assertFalse(AppUtils.hasMatchingQuality(offered, app));
	}

	// a length in minutes reads h:mm
	@Test
	public void formatDuration() {
		assertEquals("2:05", AppUtils.formatDuration(125));
		assertEquals("0:59", AppUtils.formatDuration(59));
	}
}
