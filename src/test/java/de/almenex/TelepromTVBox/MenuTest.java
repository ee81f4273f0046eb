/*
 * Robolectric tests cover the main menu, the group picker and the exit flow on ChannelsActivity
 * screens that are attached but never created. holdRequests queues all AsyncTask work in a
 * PausedExecutorService, so no request runs during these tests. The menus' close messages arrive
 * only when the main looper is idled. channels and pick are static so PlayerTest can reuse them.
 * pick builds a MenuDialog with the screen as cancel listener, clicks one option and idles, so the
 * chosen option reaches ChannelsActivity without the menu ever being shown.
 */
package de.almenex.TelepromTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import de.almenex.TelepromTVBox.service.ChannelGroup;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void holdRequests() {
		// requests (blank URL) stay queued here, off real threads
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
	}

	// attached, not created: ChannelsActivity.onCreate cannot run (EPGListView, hidden colour)
	static ChannelsActivity channels() {
		return Robolectric.buildActivity(ChannelsActivity.class).get();
	}

	// the main menu as ChannelsActivity.openMenu builds it (its show() stops at the blank inflater name), one option clicked
	static void pick(ChannelsActivity a, Function<MenuDialog, View.OnClickListener> option) {
		MenuDialog menu = new MenuDialog(a, a, true, true);
		// The screen is the cancel listener, so closing the menu hands the chosen option to
		// ChannelsActivity.
		menu.setOnCancelListener(a);
		option.apply(menu).onClick(null);
		// Idling here delivers the queued cancel message before pick returns, so callers can check
		// its effect at once.
		shadowOf(Looper.getMainLooper()).idle();
		// the cancel message reaches the menu through a weak reference; it is not shown, so keep it
		Reference.reachabilityFence(menu);
	}

	@Test
	public void everyOptionSelectsItsEntryAndClosesTheMenu() {
		ChannelsActivity a = channels();
		List<MenuOption> closedWith = new ArrayList<>();
		// Listed in the order of MenuOption.values(), so each option must select its own enum
		// entry, one to one.
		List<Function<MenuDialog, View.OnClickListener>> options = Arrays.asList(TvClickListener::new,
				VodMenuListener::new, AspectRatioClickListener::new, SettingsClickListener::new, FontSizeClickListener::new,
				ExitClickListener::new, InfoClickListener::new, FavoritesClickListener::new, AudioTrackClickListener::new);
		for (Function<MenuDialog, View.OnClickListener> option : options) {
			MenuDialog menu = new MenuDialog(a, a, true, true);
			// The selection is recorded at cancel time, or null if there is none, so an option
			// that closed without selecting would show up as null.
			menu.setOnCancelListener(d -> closedWith.add(menu.isSelected() ? menu.getSelection() : null));
			// A fresh menu for each option keeps one selection from carrying over to the next.
			option.apply(menu).onClick(null);
		}
		// One idle delivers all nine cancel messages, in the order the options were clicked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(MenuOption.values()), closedWith);
	}

	// menu -> exit asks first; cancel keeps the screen, OK sends the logout and closes it; a logout answer closes it too
	@Test
	public void exitAsksThenLogsOutAndCloses() throws Exception {
		ChannelsTest.Screen a = ChannelsTest.screen();
		pick(a, ExitClickListener::new);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.exit_confirm), shadowOf(ask).getTitle().toString());
		// The negative button dismisses only the confirmation; the screen stays.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(a.isFinishing());
		// The menu is picked again because the first confirmation was cancelled.
		pick(a, ExitClickListener::new);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// settle lets the logout request reach the screen, whose only recorded call is then the
		// LOGOUT update.
		ChannelsTest.settle(a);
		assertTrue(a.isFinishing());
		assertEquals(Arrays.asList("updated LOGOUT"), a.calls);

		// A second screen gets the logout answer directly, with no dialog, and finishes on it.
		ChannelsTest.Screen next = ChannelsTest.screen();
		ChannelsTest.answer(RequestType.LOGOUT, new JSONObject());
		assertTrue(next.isFinishing());
	}

	@Test
	public void groupPickerClickSelectsAndKeysClose() {
		Picking a = Robolectric.buildActivity(Picking.class).get();
		ArrayList<ChannelGroup> groups = new ArrayList<>();
		// Two groups with indexes 5668 and 7. Clicking position 1 must hand the second index, 7,
		// to the screen.
		for (int id : new int[] {5668, 7}) {
			ChannelGroup group = new ChannelGroup();
			group.setIndex(id);
			groups.add(group);
		}
		GroupPicker picker = new GroupPicker(a, groups);
		List<Boolean> closed = new ArrayList<>();
		// returnToMainMenu is read at cancel time; it tells a close back to the main menu from a
		// final close.
		picker.setOnCancelListener(d -> closed.add(picker.returnToMainMenu));
		// create() builds the group list without showing the dialog, so getGroupList has a view to
		// click.
		picker.create();
		GroupPicker.getGroupList(picker).performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, a.group);
		assertTrue(picker.selected);
		// The click selects the group and closes the picker once, with returnToMainMenu false.
		assertEquals(Arrays.asList(false), closed);

		closed.clear();
		// Each key gets its own picker. Both ACTION_UP and ACTION_DOWN are sent, so whichever
		// action the listener acts on is exercised.
		for (int key : new int[] {KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_RIGHT}) {
			GroupPicker keyed = new GroupPicker(a, groups);
			keyed.setOnCancelListener(d -> closed.add(keyed.returnToMainMenu));
			keyed.create();
			MenuKeyListener keys = new MenuKeyListener(keyed);
			keys.onKey(GroupPicker.getGroupList(keyed), key, new KeyEvent(KeyEvent.ACTION_UP, key));
			keys.onKey(GroupPicker.getGroupList(keyed), key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Enter keeps the picker open; left and menu close it back to the main menu, right closes it for good
		assertEquals(Arrays.asList(true, true, false), closed);
	}

	// records the group the picker hands to the channels screen (its own selectGroup needs the created screen)
	public static class Picking extends ChannelsActivity {
		/**
		 * Starts at -1, so a click that never reaches selectGroup cannot be mistaken for group 7.
		 */
		int group = -1;

		@Override
		void selectGroup(int groupId) {
			group = groupId;
		}
	}
}
