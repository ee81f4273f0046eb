/*
 * Robolectric tests for the channels screen. They drive its spinner and list listeners, D-pad and
 * number keys, channel switching and the clock view, then check which service requests and content
 * callbacks the screen recorded. screen() builds a ChannelsActivity subclass whose group and date
 * steps only log, wires its views and singletons by reflection, and snapshots the running threads.
 * settle() then joins the worker threads started after that snapshot and drains the main looper.
 * The other test classes import these helpers statically. answer() and error() feed the service a
 * response as if it came from the server.
 */
package de.almenex.TelepromTVBox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import de.almenex.TelepromTVBox.adapter.ChannelAdapter;
import de.almenex.TelepromTVBox.adapter.GroupSpinnerAdapter;
import de.almenex.TelepromTVBox.adapter.GroupsAdapter;
import de.almenex.TelepromTVBox.service.Channel;
import de.almenex.TelepromTVBox.service.ChannelGroup;
import de.almenex.TelepromTVBox.service.ChannelSwitchState;
import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.JsonRequestTask;
import de.almenex.TelepromTVBox.service.ServiceConfig;
import de.almenex.TelepromTVBox.utils.AspectRatioOsd;
import de.almenex.TelepromTVBox.utils.ClockTextView;
import de.almenex.TelepromTVBox.utils.PreferenceUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

	/** The channels screen. Its onCreate stops at the EPG list, which parses a hidden colour (so do ArchiveAdapter and
	 *  DayGalleryAdapter). screen() wires the rest as onCreate does; the two steps that show the EPG list (selectGroup,
	 *  setDate) are recorded in calls instead. The service answers reach the screen's own handlers and are noted first
	 *  ("updated X": request X got no answer, as every request has a hidden, blank URL). */
	public static class Screen extends ChannelsActivity {
		/**
		 * Every hook below appends one entry here in call order, so tests compare this whole list
		 * against the expected sequence of groups, dates, switches and callbacks.
		 */
		final ArrayList<String> calls = new ArrayList<String>();
		/**
		 * The time argument of the last selectChannel call, in seconds since the epoch, as the
		 * tuning test compares it with currentTimeMillis() / 1000.
		 */
		long time;
		@Override void selectGroup(int id) { calls.add("group " + id); }
		@Override void setDate(long ms) { calls.add("date " + ms); }
		@Override public void onContentChanged(ContentLibrary library) {
			calls.add("changed " + library.getDisplayMode());
			super.onContentChanged(library);
		}
		@Override public void onContentUpdated(ContentLibrary library) {
			calls.add("updated " + library.getDisplayMode());
			super.onContentUpdated(library);
		}
		@Override public void selectChannel(int index, long id, long t, boolean restart) {
			calls.add("switch " + id);
			time = t;
			super.selectChannel(index, id, t, restart);
		}
	}

	private static Set<Thread> before;

	/** The screen wired as onCreate does it; the channel list shows the group of all channels. */
	static Screen screen(Channel... channels) {
		// Makes AsyncTasks run on the calling thread, so their work is finished when execute
		// returns and needs no looper turn.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Leaves touch mode, so requestFocus() and D-pad keys reach the list views as on a
		// remote-driven box.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class);
		try {
			controller.create();
		} catch (InflateException hiddenColour) {
			// the EPG list of the layout
		}
		Screen a = controller.get();
		// The service's shared state object. Its groups are replaced by one group 5668 holding the
		// given channels, so the adapter and the number lookup see exactly these channels.
		ContentLibrary library = ServiceConfig.getInstance().getState();
		library.getGroups().clear();
		library.getGroups().add(group(5668, channels));
		ChannelAdapter adapter = new ChannelAdapter(a, library.getGroups().get(0).getChannels());
		ChannelsListView list = new ChannelsListView(a);
		list.setAdapter(adapter);
		list.setOnItemClickListener(a);
		FrameLayout root = new FrameLayout(a);
		root.addView(list);
		// Attaching the views to the window lets them take focus, lay out and receive keys.
		a.getWindowManager().addView(root, new WindowManager.LayoutParams());
		set(a, "library", library);
		set(a, "selectionState", new SelectionState(a));
		set(a, "channelsList", list);
		set(a, "channelAdapter", adapter);
		set(a, "groupsAdapter", new GroupsAdapter(a, new ArrayList<ChannelGroup>()));
		set(a, "groupSpinnerAdapter", new GroupSpinnerAdapter(a, new ArrayList<ChannelGroup>()));
		set(a, "favoriteButton", new FavoriteButton(a, null));
		set(a, "epgButton", new EpgButton(a, null));
		set(a, "osd", new AspectRatioOsd(new TextView(a), a.getApplicationContext(), a));
		set(a, "ready", true);
		// Clears the channel-switch state left by an earlier screen, then points the switch state
		// and the service at this screen so that answers and callbacks reach its handlers.
		ChannelSwitchState.getInstance().reset();
		ChannelSwitchState.getInstance().setActivity(a);
		ServiceConfig.getInstance().setContext(a);
		ServiceConfig.getInstance().setCallback(a);
		// Snapshot taken after wiring, so settle() waits only for threads started by the test
		// itself.
		before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		// Runs the work the activity posted during create before the test begins.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Hands the service the server's answer to a request of this type, as JsonRequestTask does. */
	static void answer(RequestType type, JSONObject item) throws Exception {
		ServiceConfig service = ServiceConfig.getInstance();
		// The task only carries the request type, so handleResponse treats the item as the answer
		// to a request of that type.
		service.handleResponse(new JsonRequestTask(service, type, ""), item);
	}

	/** An error answer: its status object under its keys, which are hidden (blank), so code and message alike. */
	static JSONObject error(String message) throws Exception {
		return new JSONObject().put("", new JSONObject().put("", message));
	}

	static void set(Object target, String field, Object value) {
		ReflectionHelpers.setField(target, field, value);
	}

	static ChannelsListView list(ChannelsActivity a) {
		return (ChannelsListView) ChannelsActivity.getChannelsList(a);
	}

	/** Lets the threads the app started post their work, then runs what is due on the main looper. The loading mark
	 *  (ChannelsHandler message 2) is dropped: it is drawn on the EPG list, which a hidden colour keeps from being made. */
	static void settle(ChannelsActivity a) throws InterruptedException {
		// Threads created without a name get the default name "Thread-N". Joining each new one
		// ensures its posts are queued before the looper is drained.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join();
		}
		Handler handler = ReflectionHelpers.getField(a, "handler");
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Message 2 is removed again before every task, because a task may post a new one and it
		// would otherwise run.
		for (handler.removeMessages(2); !looper.isIdle(); handler.removeMessages(2)) looper.runOneTask();
	}

	static Channel channel(int id, int number, String show) {
		Channel c = new Channel();
		c.setChannelId(id);
		c.setNumber(number);
		c.setCurrentShow(show);
		return c;
	}

	static ChannelGroup group(int index, Channel... channels) {
		ChannelGroup g = new ChannelGroup();
		g.setIndex(index);
		g.getChannels().addAll(Arrays.asList(channels));
		return g;
	}

	static KeyEvent key(int action, int code) {
		// Builds an event without a time, for listeners that only look at action and key code.
		return new KeyEvent(action, code);
	}

	static boolean press(View view, int code) {
		// Calls onKeyDown directly, skipping focus dispatch. The return value is whether the view
		// consumed the key.
		return view.onKeyDown(code, key(KeyEvent.ACTION_DOWN, code));
	}

	@Test
	public void groupPickedInTheSpinnerIsShownAndRemembered() {
		Screen a = screen();
		Spinner spinner = new Spinner(a);
		spinner.setAdapter(new GroupSpinnerAdapter(a, new ArrayList<ChannelGroup>(Arrays.asList(group(5668), group(5671), group(42)))));
		ChannelSpinnerListener listener = new ChannelSpinnerListener(a, a, ServiceConfig.getInstance());
		// Position 2 is group 42. It is shown and stored as the "group" preference, which is -1
		// while nothing is stored.
		listener.onItemSelected(spinner, null, 2, 2);
		assertEquals(Arrays.asList("group 42"), a.calls);
		assertEquals(42, PreferenceUtils.getDefaultInt(a, "group", -1));
		// the search group is shown but not remembered as the start group
		listener.onItemSelected(spinner, null, 1, 1);
		assertEquals(Arrays.asList("group 42", "group 5671"), a.calls);
		assertEquals(42, PreferenceUtils.getDefaultInt(a, "group", -1));
		// a selection the screen made itself only clears the skip flag
		ChannelsActivity.setSkipGroupSelection(a, true);
		listener.onItemSelected(spinner, null, 0, 0);
		assertEquals(2, a.calls.size());
		assertFalse(ChannelsActivity.isSkipGroupSelection(a));

		// the next start: the fixed groups stand where the adapters look for them (loadGroups then stops at a hidden
		// colour), and the channel list opens on the remembered group
		Screen next = screen();
		ContentLibrary library = ServiceConfig.getInstance().getState();
		// loadGroups is expected to throw before it returns. The fixed groups it sets up first are
		// still in place for the adapters.
		try {
			library.loadGroups(new JSONObject());
			fail();
		} catch (RuntimeException hiddenColour) {
		}
		// Simulates a successful channel-list answer: no error code and display mode CHANNEL_LIST.
		library.setErrorCode("");
		library.setDisplayMode(RequestType.CHANNEL_LIST);
		next.onContentChanged(library);
		assertEquals(Arrays.asList("changed CHANNEL_LIST", "group 42"), next.calls);
		GroupSpinnerAdapter shown = ReflectionHelpers.getField(next, "groupSpinnerAdapter");
		// The order the spinner lists the fixed groups. findPositionById must return each group's
		// index in this array.
		int[] fixed = {5668, 5672, 5669, 5675, 5671, 5677};
		for (int i = 0; i < fixed.length; i++) {
			assertEquals(fixed[i], shown.getItem(i).getIndex());
			assertEquals(i, shown.findPositionById(fixed[i]));
		}
	}

	@Test
	public void groupsListEnterShowsTheGroupAndUpWraps() throws Exception {
		Screen a = screen();
		GroupsListView groups = new GroupsListView(a);
		// rows drawn plainly: GroupsAdapter's own rows need a hidden inflater name
		groups.setAdapter(new GroupsAdapter(a, new ArrayList<ChannelGroup>(Arrays.asList(group(5668), group(7), group(9)))) {
			@Override public View getView(int position, View convertView, ViewGroup parent) { return new TextView(getContext()); }
		});
		((ViewGroup) list(a).getParent()).addView(groups);
		// Lets the posts from attaching the new list run before keys are sent.
		settle(a);
		groups.requestFocus();
		groups.setSelection(1);
		press(groups, KeyEvent.KEYCODE_ENTER);
		assertEquals(Arrays.asList("group 7"), a.calls);
		groups.setSelection(0);
		// Up on the first of three rows wraps to the last, index 2, and the key is consumed.
		assertTrue(press(groups, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(2, groups.getSelectedItemPosition());
		settle(a);
		assertTrue(groups.isFocused());
		// before the channel list has arrived the keys are left to the list itself
		set(a, "ready", false);
		press(groups, KeyEvent.KEYCODE_ENTER);
		assertEquals(1, a.calls.size());
	}

	@Test
	public void channelListWrapsAndSkipsTheFirstRowOfProgrammeLists() throws Exception {
		Screen a = screen(channel(1, 1, ""), channel(2, 2, ""), channel(3, 3, ""), channel(4, 4, ""));
		ChannelsListView list = list(a);
		list.requestFocus();
		// Row 3 is the last of the four channels, so Down wraps to row 0 and Up from row 0 wraps
		// back to row 3.
		list.setSelection(3);
		assertTrue(press(list, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(0, list.getSelectedItemPosition());
		assertTrue(press(list, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(3, list.getSelectedItemPosition());
		// In a 5675 list, row 0 is skipped. Down from the last row lands on row 1, and Up from row
		// 1 wraps to row 3.
		a.listType = 5675;
		assertTrue(press(list, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(1, list.getSelectedItemPosition());
		assertTrue(press(list, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(3, list.getSelectedItemPosition());
		settle(a);
		// Moving through the list tunes nothing and sends no request.
		assertTrue(a.calls.isEmpty());
	}

	@Test
	public void channelTunedFromTheListShowsItsInfoAndAsksForStreamAndGuide() throws Exception {
		Channel news = channel(30, 3, "News at nine");
		Screen a = screen(channel(10, 1, ""), channel(20, 2, ""), news);
		ChannelsListView list = list(a);
		// Lower bound in seconds for the time handed to selectChannel.
		long from = System.currentTimeMillis() / 1000;
		// Row 2 holds the channel with id 30, which is what "switch 30" reports.
		list.performItemClick(null, 2, 2);
		settle(a);
		assertEquals(Arrays.asList("switch 30", "updated URL", "updated EPG_NO_DATABASE"), a.calls);
		// A request that gets no answer leaves the connection-error toast.
		assertEquals(a.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
		// an error answer shows the server's message and plays nothing
		answer(RequestType.URL, error("not in your package"));
		assertEquals("not in your package", ShadowToast.getTextOfLatestToast());
		assertEquals("", ChannelsActivity.getCurrentUrl(a));
		settle(a);
		// The switch was stamped with the current time in seconds, between the click and now.
		assertTrue(a.time >= from && a.time <= System.currentTimeMillis() / 1000);
		assertSame(news, ((FavoriteButton) ReflectionHelpers.getField(a, "favoriteButton")).getChannel());
		TextView osd = ReflectionHelpers.getStaticField(AspectRatioOsd.class, "osdView");
		assertEquals(View.VISIBLE, osd.getVisibility());
		assertTrue(osd.getText().toString().endsWith("News at nine"));
		// After 600 ms the channel OSD is hidden again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.INVISIBLE, osd.getVisibility());
		// The only entry added since the three request entries is the one for the error answer.
		// Hiding the OSD asks for nothing.
		assertEquals(4, a.calls.size());
	}

	@Test
	public void sameChannelIsOnlyTunedAgainOnRestart() throws Exception {
		Channel one = channel(10, 1, "");
		Screen a = screen(one, channel(20, 2, ""));
		// Makes channel 10 the committed current channel before the test starts.
		ChannelSwitchState.getInstance().setChannel(-1, 10);
		ChannelSwitchState.getInstance().commit(false);
		// Both calls reach the recorded hook, but the calls list shows only one set of URL and
		// guide requests for the two attempts.
		a.selectChannel(one);
		a.selectChannel(one);
		settle(a);
		assertEquals(Arrays.asList("switch 10", "switch 10", "updated URL", "updated EPG_NO_DATABASE"), a.calls);
		// With restart set, the same channel is tuned again and its three entries follow at
		// indices 4 to 6.
		ChannelsActivity.refreshTarget(a, one, true);
		// commit resets: a second commit does nothing
		ChannelSwitchState.getInstance().commit(true);
		settle(a);
		assertEquals(Arrays.asList("switch 10", "updated URL", "updated EPG_NO_DATABASE"), a.calls.subList(4, 7));
		assertEquals(7, a.calls.size());
	}

	@Test
	public void numberTypedInTheDialogTunesThatChannel() throws Exception {
		Channel two = channel(20, 2, "");
		Screen a = screen(channel(10, 1, ""), two);
		EditText text = new EditText(a);
		text.setText("2");
		android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(a).setView(text).show();
		ChannelNumberKeyListener keys = new ChannelNumberKeyListener(a, text, dialog);
		// Enter on key-up tunes the typed number and closes the dialog. The key is consumed.
		assertTrue(keys.onKey(text, KeyEvent.KEYCODE_ENTER, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
		settle(a);
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("switch 20", "updated URL", "updated EPG_NO_DATABASE"), a.calls);
		// a number outside the shown group shows all channels first
		ServiceConfig.getInstance().getState().getGroups().get(0).getChannels().add(channel(50, 5, ""));
		ChannelsActivity.selectChannel(a, 5);
		assertEquals("group 5668", a.calls.get(3));
		// a number no channel has tunes nothing
		ChannelsActivity.selectChannel(a, 8);
		assertEquals(4, a.calls.size());
	}

	@Test
	public void numberKeysStepWithin1To999AndMenuClears() {
		Screen a = screen();
		EditText text = new EditText(a);
		ChannelNumberKeyListener keys = new ChannelNumberKeyListener(a, text, null);
		String[][] cases = {
				// start, key, action, result
				{"5", "22", "1", "6"}, {"999", "22", "1", "999"}, {"5", "21", "1", "4"}, {"1", "21", "1", "1"},
				{"x", "22", "1", "x"}, {"5", "22", "0", "5"}, {"42", "82", "1", ""}, {"42", "82", "0", "42"}};
		// Key 22 is DPAD_RIGHT, 21 is DPAD_LEFT and 82 is MENU, and action 1 is key-up while 0 is
		// key-down. For example, RIGHT on key-up turns "5" into "6", but leaves "999" as it is.
		// Non-numbers and key-down events are left untouched. onKey returns false every time, so
		// the key is also passed on.
		for (String[] c : cases) {
			text.setText(c[0]);
			assertFalse(keys.onKey(text, Integer.parseInt(c[1]), key(Integer.parseInt(c[2]), Integer.parseInt(c[1]))));
			assertEquals(Arrays.toString(c), c[3], text.getText().toString());
		}
	}

	@Test
	public void clockKeepsTickingUntilDetached() {
		Activity host = Robolectric.buildActivity(Activity.class).get();
		ClockTextView clock = new ClockTextView(host);
		host.getWindowManager().addView(clock, new WindowManager.LayoutParams());
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idle();
		Handler ticks = ReflectionHelpers.getField(clock, "tickHandler");
		Runnable tick = ReflectionHelpers.getField(clock, "tickRunnable");
		// Attaching the clock posts its first tick.
		assertTrue(ticks.hasCallbacks(tick));
		// After 2.5 s the tick is still pending, so each tick schedules the next one.
		looper.idleFor(Duration.ofMillis(2500));
		assertTrue(ticks.hasCallbacks(tick));
		// Detaching the view removes the pending tick, and none is posted again.
		host.getWindowManager().removeView(clock);
		looper.idleFor(Duration.ofSeconds(1));
		assertFalse(ticks.hasCallbacks(tick));
	}
}
