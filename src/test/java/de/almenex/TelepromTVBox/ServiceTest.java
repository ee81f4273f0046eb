/*
 * Checks how ServiceConfig routes answers, and a few value readers. A request with no answer yet
 * must report onContentUpdated, and an answer must report onContentChanged. Login and logout
 * answers reshape the settings and the session. Every test uses the object from
 * ServiceConfig.getInstance(), so setUp points its context and callback at a fresh Recorder before
 * each one. Requests run on the calling thread, but their answers wait on the main looper, so
 * tests call idle() before reading the recorder. The last two tests read channel, group and JSON
 * values without the service.
 */
package de.almenex.TelepromTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import de.almenex.TelepromTVBox.service.Channel;
import de.almenex.TelepromTVBox.service.ChannelGroup;
import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.JsonRequestTask;
import de.almenex.TelepromTVBox.service.ServiceConfig;
import de.almenex.TelepromTVBox.service.Packet;
import de.almenex.TelepromTVBox.service.StreamSettings;
import de.almenex.TelepromTVBox.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

	/** Records the callbacks ServiceConfig makes, with the display mode at that moment. */
	static class Recorder implements ServiceListener {
		/**
		 * Each entry is "changed" or "updated" plus the display mode, so the assertions also check
		 * which request a callback belongs to.
		 */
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

	private final ServiceConfig service = ServiceConfig.getInstance();
	private final Recorder recorder = new Recorder();

	@Before
	public void setUp() {
		// requests run inline; their answer (onPostExecute) waits on the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Both are reset here because the service comes from getInstance() and may still carry the
		// context or listener that another test set.
		service.setContext(null);
		service.setCallback(recorder);
	}

	private static void idle() {
		// Runs every task queued on the main looper, which is where the answers' onPostExecute
		// steps land; without it no callback reaches the recorder.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A task of the given type that carries a cookie store (as after a real HTTP answer); its own request gets no answer. */
	private JsonRequestTask answeredTask(RequestType type) {
		JsonRequestTask task = new JsonRequestTask(service, type, "");
		// The login test relies on this step: right after this helper, isLoggedIn() is asserted
		// true.
		task.setCookieStore(new BasicCookieStore());
		// Drains the "updated" callback that the new task causes, so it is in the recorder before
		// the test goes on; loginAndLogoutAnswers expects it first, e.g. "updated LOGIN".
		idle();
		return task;
	}

	// no answer: onContentUpdated, the last error stays; an answer: onContentChanged, the error is cleared
	@Test
	public void answerOrNoAnswerRouting() throws Exception {
		// An old failure is set up first, so the test can show that only an answer clears it.
		service.getState().setErrorCode("E1");
		service.getState().setErrorMessage("old error");
		service.setTimezone("60");
		// After idle the recorder holds only the "updated" callback: the timezone request is sent,
		// but nothing answers it.
		idle();
		assertEquals(Arrays.asList("updated SETTINGS_SET_TIMEZONE"), recorder.calls);
		assertTrue(service.getState().isFailed());
		assertEquals("E1", service.getState().getErrorCode());

		// ChannelsTest.answer feeds an empty JSON object as the timezone answer; the list then
		// grows by one "changed" entry, and both error fields come back as empty strings, not
		// null.
		ChannelsTest.answer(RequestType.SETTINGS_SET_TIMEZONE, new JSONObject());
		assertEquals(Arrays.asList("updated SETTINGS_SET_TIMEZONE", "changed SETTINGS_SET_TIMEZONE"), recorder.calls);
		assertFalse(service.getState().isFailed());
		assertEquals("", service.getState().getErrorCode());
		assertEquals("", service.getState().getErrorMessage());
	}

	// a login answer replaces the account settings; other answers keep them; a logout answer ends the session
	@Test
	public void loginAndLogoutAnswers() throws Exception {
		JsonRequestTask login = answeredTask(RequestType.LOGIN);
		assertTrue(service.isLoggedIn());
		StreamSettings before = service.getSettings().getDetail();
		// A packet is added so that the empty list below proves the login answer replaced the
		// items, not just that there were none.
		service.getSettings().getItems().add(new Packet(new JSONObject()));
		// handleResponse is called directly with the task; the task's type, LOGIN, picks the login
		// branch.
		service.handleResponse(login, new JSONObject());
		// Compared by identity: the detail object itself must be new, and equal content would not
		// be enough.
		assertNotSame(before, service.getSettings().getDetail());
		assertTrue(service.getSettings().getItems().isEmpty());
		assertTrue(service.isLoggedIn());

		JsonRequestTask logout = answeredTask(RequestType.LOGOUT);
		assertTrue(service.isLoggedIn());
		before = service.getSettings().getDetail();
		service.handleResponse(logout, new JSONObject());
		// For logout the same detail object survives, while isLoggedIn() turns false.
		assertSame(before, service.getSettings().getDetail());
		assertFalse(service.isLoggedIn());
		// Each helper call adds one "updated" entry and each handleResponse one "changed" entry,
		// in that order per task.
		assertEquals(Arrays.asList("updated LOGIN", "changed LOGIN", "updated LOGOUT", "changed LOGOUT"), recorder.calls);
	}

	// channel list entries (their keys are hidden, so one blank key carries every field): a channel read again keeps
	// one copy of its tags; a group with an empty colour gets black
	@Test
	public void channelAndGroupEntriesAreRead() throws Exception {
		Channel channel = new Channel();
		// The same entry is read twice into one channel; the tag list must hold "x" once, not
		// twice.
		channel.updateFromJson(new JSONObject().put("", "x"));
		channel.updateFromJson(new JSONObject().put("", "x"));
		assertEquals(Arrays.asList("x"), channel.getTags());
		ChannelGroup group = new ChannelGroup();
		// An empty string as the colour must fall back to Color.BLACK rather than fail.
		group.fromJson(new JSONObject().put("", ""));
		assertEquals(Color.BLACK, group.getColor());
	}

	// JSON values in key order: digit runs by their number, however long, whatever follows them; strings back as
	// JSON strings
	@Test
	public void jsonValuesInNaturalKeyOrderAndQuotedStrings() throws Exception {
		// The expected order follows the number after the letter: 9 (from "t9abc", with the
		// trailing letters ignored), then 10, then a fourteen-digit run too large for an int.
		// Plain string order would give b, c, a instead.
		JSONObject keys = new JSONObject().put("t20261216120000", "c").put("t9abc", "a").put("t10", "b");
		assertEquals(Arrays.asList("a", "b", "c"), JsonUtils.sortedValues(keys));
		// A string comes back quoted, with its inner quotes escaped: say "hi" becomes "say
		// \"hi\"", including the outer quotes.
		assertEquals("\"say \\\"hi\\\"\"", JsonUtils.toJsonValue("say \"hi\""));
	}
}
