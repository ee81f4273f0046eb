/*
 * Robolectric tests for the programme guide. They cover day paging, the archive day list, archive
 * playback with and without a code, the guide search, and the guide button icon. They run on the
 * ChannelsTest screen and compare its recorded calls. Times such as epgTime and a programme's
 * start are in seconds, and dates handed to setDate are in milliseconds.
 */
package de.almenex.TelepromTVBox;

import static de.almenex.TelepromTVBox.ChannelsTest.*;
import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import de.almenex.TelepromTVBox.service.Channel;
import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.Program;
import de.almenex.TelepromTVBox.service.ServiceConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/**
	 * One day in seconds, the unit of epgTime.
	 */
	private static final long DAY = 24 * 60 * 60;

	@Test
	public void guidePagesAskForTheNeighbouringDays() throws Exception {
		Channel news = channel(30, 3, "");
		Screen a = screen(news);
		a.selectChannel(news);
		settle(a);
		long now = ReflectionHelpers.getField(a, "epgTime");
		// Each page moves epgTime by one day, so one step forward and two back end one day before
		// the start.
		a.showNextEpgPage();
		assertEquals(now + DAY, (long) ReflectionHelpers.getField(a, "epgTime"));
		a.showPreviousEpgPage();
		a.showPreviousEpgPage();
		assertEquals(now - DAY, (long) ReflectionHelpers.getField(a, "epgTime"));
		settle(a);
		// Every page change asks for EPG_SILENT.
		assertEquals(Arrays.asList("switch 30", "updated URL", "updated EPG_NO_DATABASE", "updated EPG_SILENT",
				"updated EPG_SILENT", "updated EPG_SILENT"), a.calls);
		// an answer without programmes leaves no programmes of the day before (the screen shows them on the EPG list,
		// which a hidden colour keeps from being made)
		ServiceTest.Recorder recorder = new ServiceTest.Recorder();
		// The recorder takes the screen's place as callback, so the answer below adds nothing to
		// a.calls.
		ServiceConfig.getInstance().setCallback(recorder);
		ContentLibrary library = ServiceConfig.getInstance().getState();
		// A leftover programme, which the empty answer must clear.
		library.getPrograms().add(new Program());
		answer(RequestType.EPG_SILENT, new JSONObject());
		assertTrue(library.getPrograms().isEmpty());
		assertEquals(Arrays.asList("changed EPG_SILENT"), recorder.calls);
	}

	static DayInArchiveListView days(Screen a, Date... dates) throws Exception {
		DayInArchiveListView days = new DayInArchiveListView(a);
		// Dates are shown as plain text rows, and row 1 is selected and focused below.
		days.setAdapter(new ArrayAdapter<Date>(a, android.R.layout.simple_list_item_1, dates));
		((ViewGroup) list(a).getParent()).addView(days);
		set(a, "dateList", days);
		days.requestFocus();
		days.setSelection(1);
		settle(a);
		return days;
	}

	@Test
	public void dayPickedInTheArchiveListOpensInTheGuide() throws Exception {
		Screen a = screen(channel(30, 3, ""));
		Date today = new Date(), yesterday = new Date(today.getTime() - DAY * 1000);
		DayInArchiveListView days = days(a, today, yesterday);
		assertFalse(list(a).isFocused());
		// Enter on key-down opens the selected day, row 1, with its time in milliseconds. It
		// closes the list, sets navigation mode 2 and returns focus to the channel list.
		new RemoteKeyListener(a).onKey(days, KeyEvent.KEYCODE_ENTER, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		settle(a);
		assertEquals(Arrays.asList("date " + yesterday.getTime()), a.calls);
		assertEquals(View.GONE, days.getVisibility());
		assertEquals(2, a.navigationMode);
		assertTrue(list(a).isFocused());
	}

	@Test
	public void archiveDayListKeysAndClicks() throws Exception {
		Screen a = screen(channel(30, 3, ""));
		Date today = new Date(), yesterday = new Date(today.getTime() - DAY * 1000);
		DayInArchiveListView days = days(a, today, yesterday);
		DateItemClickListener click = new DateItemClickListener(a);
		// A click on row 1 opens nothing here, while a click on row 0 opens today.
		click.onItemClick(days, null, 1, 1);
		assertTrue(a.calls.isEmpty());
		click.onItemClick(days, null, 0, 0);
		assertEquals(Arrays.asList("date " + today.getTime()), a.calls);
		RemoteKeyListener keys = new RemoteKeyListener(a);
		// Enter on key-up and Up both leave the list open.
		keys.onKey(days, KeyEvent.KEYCODE_ENTER, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		keys.onKey(days, KeyEvent.KEYCODE_DPAD_UP, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(View.VISIBLE, days.getVisibility());
		// LEFT closes the list without a day
		keys.onKey(days, KeyEvent.KEYCODE_DPAD_LEFT, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		settle(a);
		assertEquals(View.GONE, days.getVisibility());
		assertEquals(2, a.navigationMode);
		assertTrue(list(a).isFocused());
		// Still only the one day opened by the click.
		assertEquals(1, a.calls.size());
	}

	@Test
	public void archiveProgrammeIsAskedForWithOrWithoutCode() throws Exception {
		Channel news = channel(30, 3, "");
		Screen a = screen(news);
		a.selectChannel(news);
		Program program = new Program();
		// A programme that started an hour ago, so it is played from the archive.
		program.setStartTime((int) (System.currentTimeMillis() / 1000 - 3600));
		a.playProgram(program, "");
		a.playProgram(program, "1234");
		settle(a);
		// The first three entries come from the tuning. A blank code asks for URL_ARCHIVE and a
		// code of "1234" asks for URL_PROTECTED_ARCHIVE.
		assertEquals(Arrays.asList("updated URL_ARCHIVE", "updated URL_PROTECTED_ARCHIVE"), a.calls.subList(3, 5));
	}

	// the term asks the guide; the answer lists the hits by name; a hit plays its programme from the archive
	// and opens the guide at its start
	@Test
	public void searchShowsTheSearchGroupAndAsksTheGuide() throws Exception {
		Screen a = screen();
		EditText text = new EditText(a);
		// A term padded with spaces is accepted. It switches to the search group 5671 and asks for
		// EPG_SEARCH.
		text.setText(" news ");
		new SearchDialogClickListener(a, text).onClick(null, 0);
		settle(a);
		assertEquals(5671, a.selectedGroup);
		assertEquals(Arrays.asList("updated EPG_SEARCH"), a.calls);

		// the hits as parseEpgSearch leaves them (its JSON keys are hidden): copies with their programme's start
		long start = System.currentTimeMillis() / 1000 - 2 * 3600;
		ContentLibrary library = ServiceConfig.getInstance().getState();
		library.getChannels().clear();
		for (String name : new String[] {"Beta", "alpha"}) {
			// The id is the name's length, so "Beta" is 4 and "alpha" is 5.
			Channel hit = channel(name.length(), -1, "News");
			hit.setTitle(name);
			hit.setStartTime(start);
			library.getChannels().add(hit);
		}
		library.setErrorCode("");
		library.setDisplayMode(RequestType.EPG_SEARCH);
		a.onContentChanged(library);
		assertEquals(Arrays.asList("changed EPG_SEARCH", "group 5671"), a.calls.subList(1, 3));
		// The hits are sorted by name ignoring case. A plain compare would put "Beta" first,
		// because 'B' sorts before 'a'.
		assertEquals(Arrays.asList("alpha", "Beta"), names(library.getChannels()));

		// as selectGroup(5671) leaves the list (the real one also shows the EPG list)
		a.listType = 5671;
		ChannelsActivity.getChannelAdapter(a).setChannels(library.getChannels());
		// Row 1 is "Beta", id 4. A past start gives URL_ARCHIVE, and the guide opens at that
		// start.
		list(a).performItemClick(null, 1, 1);
		settle(a);
		assertEquals(Arrays.asList("switch 4", "updated URL_ARCHIVE", "updated EPG_NO_DATABASE"), a.calls.subList(3, 6));
		assertEquals(start, (long) ReflectionHelpers.getField(a, "epgTime"));
	}

	@Test
	public void shortSearchIsRefused() throws Exception {
		Screen a = screen();
		EditText text = new EditText(a);
		// A two-letter term and an all-blank term both show the too-short toast. They send nothing
		// and keep group 5668.
		for (String term : new String[] {"ab", "   "}) {
			ShadowToast.reset();
			text.setText(term);
			new SearchDialogClickListener(a, text).onClick(null, 0);
			assertEquals(term, a.getString(R.string.search_string_short), ShadowToast.getTextOfLatestToast());
		}
		settle(a);
		assertEquals(5668, a.selectedGroup);
		assertTrue(a.calls.isEmpty());
	}

	// the guide button shows the no-archive icon for a hidden channel, its own icon for any other
	@Test
	public void epgButtonIconFollowsTheChannel() {
		EpgButton button = new EpgButton(RuntimeEnvironment.getApplication(), null);
		Drawable icon = button.getDrawable();
		Channel channel = channel(1, 1, "");
		// A Channel as channel() builds it gets the other icon, and setHidden(false) brings back
		// the button's own icon.
		button.setChannel(channel);
		button.updateArchiveIcon();
		assertNotSame(icon, button.getDrawable());
		channel.setHidden(false);
		button.updateArchiveIcon();
		assertSame(icon, button.getDrawable());
	}

	private static ArrayList<String> names(ArrayList<Channel> channels) {
		ArrayList<String> names = new ArrayList<String>();
		// Titles in list order, to check the order of the search hits.
		for (Channel c : channels) names.add(c.getTitle());
		return names;
	}
}
