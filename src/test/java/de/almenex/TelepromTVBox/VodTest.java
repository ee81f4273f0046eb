/*
 * Exercises the video-on-demand part of the channels screen and the service's VOD requests. vod()
 * builds the grid, the genre spinner and their adapters by hand and stores them in the screen's
 * fields, so tests can click rows and pick genres without a full activity start. The long test
 * walks through one session and asserts the exact sequence of entries the screen records in
 * a.calls, such as "updated ..." for a request and "changed ..." for an answer. The other tests
 * check the film dialog's hand-back, the request types the service reports, the items per page and
 * a film's parcel round trip.
 */
package de.almenex.TelepromTVBox;

import static de.almenex.TelepromTVBox.ChannelsTest.*;
import static de.almenex.TelepromTVBox.RequestType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import de.almenex.TelepromTVBox.adapter.VideoGridAdapter;
import de.almenex.TelepromTVBox.adapter.VodGroupAdapter;
import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.VodCatalog;
import de.almenex.TelepromTVBox.service.IdName;
import de.almenex.TelepromTVBox.service.ServiceConfig;
import de.almenex.TelepromTVBox.service.Video;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VodTest {

	private final ServiceConfig service = ServiceConfig.getInstance();

	/** The channels screen with its VOD panels wired as onCreate wires them. */
	private static Screen vod() {
		Screen a = screen();
		GridView grid = new GridView(a);
		VideoGridAdapter videos = new VideoGridAdapter(a, new ArrayList<Video>());
		grid.setAdapter(videos);
		grid.setOnItemClickListener(a);
		Spinner genres = new Spinner(a);
		VodGroupAdapter genreRows = new VodGroupAdapter(a, new ArrayList<IdName>());
		genres.setAdapter(genreRows);
		genres.setOnItemSelectedListener(new GenreItemSelectedListener(a, a, ServiceConfig.getInstance()));
		set(a, "vodGrid", grid);
		set(a, "videoAdapter", videos);
		set(a, "vodGenres", genres);
		set(a, "vodGroupAdapter", genreRows);
		return a;
	}

	private static void answer(RequestType type) throws Exception {
		ChannelsTest.answer(type, new JSONObject());
	}

	private static void choose(Screen a, int row) {
		// Calls the spinner's listener directly, as a user's pick would; row is used as both the
		// position and the id.
		Spinner genres = ReflectionHelpers.getField(a, "vodGenres");
		genres.getOnItemSelectedListener().onItemSelected(genres, null, row, row);
	}

	private static Video video(boolean prev, boolean next) {
		Video video = new Video();
		if (prev) {
			video.setPreviousPageItem();
		}
		if (next) {
			video.setNextPageItem();
		}
		return video;
	}

	// the start asks for the genres; their answer fills the spinner and asks for the current genre's page; the
	// spinner's own first selection is skipped; prev/next rows page; the favourites entry shows the favourites' page; the search entry asks
	// for a term; "back to TV" shows the channels again
	@Test
	public void vodStartGenreAndPagesAreRequested() throws Exception {
		Screen a = vod();
		// Each answer is followed by settle(a) before the calls are read. The screen reacts to one
		// answer by sending the next request: VOD_INIT leads to VOD_GET_MOVIES_DATA, which leads
		// to VOD_MOVIES_GENRE for the current genre.
		answer(VOD_INIT);
		settle(a);
		assertEquals(Arrays.asList("changed VOD_INIT", "updated VOD_GET_MOVIES_DATA"), a.calls);
		answer(VOD_GET_MOVIES_DATA);
		settle(a);
		assertEquals(Arrays.asList("changed VOD_GET_MOVIES_DATA", "updated VOD_MOVIES_GENRE"), a.calls.subList(2, 4));
		VodGroupAdapter rows = ReflectionHelpers.getField(a, "vodGroupAdapter");
		// There are three rows before any genre from the answer is added; rows 0, 1 and 2 are
		// picked below as back to TV, search and favourites.
		assertEquals(3, rows.getCount());
		// the spinner's own selection of its first row, made when it is first laid out
		choose(a, 0);
		// That first pick is swallowed: the skip flag is cleared, no request is added, and the
		// list stays at 4 entries.
		assertFalse(ChannelsActivity.isSkipGenreSelection(a));
		assertEquals(4, a.calls.size());

		// a genre of the answer (its keys are hidden), then its pages
		rows.add(new IdName(6001, "Drama"));
		// Row 3 is the genre added just before, with id 6001; picking it sends the first of four
		// page requests.
		choose(a, 3);
		VideoGridAdapter videos = ReflectionHelpers.getField(a, "videoAdapter");
		// Three grid rows: 0 is a previous-page row, 1 a plain film, and 2 a next-page row.
		videos.addAll(video(true, false), video(false, false), video(false, true));
		GridView grid = ReflectionHelpers.getField(a, "vodGrid");
		// Two next clicks and one previous click leave the page at 2 (1, then 2, 3, and back to
		// 2), so the genre's first page must be 1.
		a.onItemClick(grid, null, 2, 2);
		a.onItemClick(grid, null, 2, 2);
		a.onItemClick(grid, null, 0, 0);
		assertEquals(2, (int) ReflectionHelpers.getField(a, "vodPage"));
		settle(a);
		// Four "updated" entries: the genre pick and the three page clicks, each a request of its
		// own.
		assertEquals(Arrays.asList("updated VOD_MOVIES_GENRE", "updated VOD_MOVIES_GENRE", "updated VOD_MOVIES_GENRE",
				"updated VOD_MOVIES_GENRE"), a.calls.subList(4, 8));
		answer(VOD_MOVIES_GENRE);
		// After the answer, the grid holds exactly the videos the service kept.
		assertEquals(ServiceConfig.getInstance().getState().getVideos().size(), videos.getCount());

		// favourites: their list, then their page, whose next page stays with them
		choose(a, 2);
		settle(a);
		assertEquals("updated VOD_FAVORITES_INIT", a.calls.get(9));
		answer(VOD_FAVORITES_INIT);
		// A next-page row is appended last, so the click at getCount() - 1 hits it.
		videos.addAll(video(false, true));
		a.onItemClick(grid, null, videos.getCount() - 1, 0);
		settle(a);
		// The favourites' answer brings a page request of its own, then the click adds another,
		// both as VOD_MOVIES_GENRE.
		assertEquals(Arrays.asList("changed VOD_FAVORITES_INIT", "updated VOD_MOVIES_GENRE", "updated VOD_MOVIES_GENRE"),
				a.calls.subList(10, 13));

		// the search asks for a term, then searches the films for it
		choose(a, 1);
		// Row 1 opens a dialog that asks for the term; the test checks its title before typing.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.vod_search), shadowOf(ask).getTitle().toString());
		((EditText) shadowOf(ask).getView()).setText("film");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(a);
		assertEquals("updated VOD_MOVIES_GENRE", a.calls.get(13));
		// The term is kept on the screen after the search is sent.
		assertEquals("film", ReflectionHelpers.getField(a, "vodTerm"));

		choose(a, 0);
		assertEquals("group 5668", a.calls.get(14));
	}

	// a film's dialog closed with Back hands the service's answers back to the screen
	@Test
	public void filmDialogClosedWithBackHandsTheAnswersBack() throws Exception {
		Screen a = vod();
		VideoDetailsDialog dialog = new VideoDetailsDialog(a, a, new Video());
		// as VideoItemClickListener does for a film with several files
		service.setCallback(dialog);
		// Closing with Back goes through the screen's onCancel, which must put the screen back as
		// the service's callback; otherwise the answer below would reach the dialog and a.calls
		// would stay empty.
		a.onCancel(dialog);
		answer(VOD_MOVIES_GENRE);
		// Exactly one entry, since nothing was recorded before the cancel.
		assertEquals(Arrays.asList("changed VOD_MOVIES_GENRE"), a.calls);
	}

	@Test
	public void vodRequestsGoOutUnderTheirType() {
		// The paused executor holds requests until runAll(), so all six are queued before any of
		// them runs.
		PausedExecutorService requests = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(requests);
		ServiceTest.Recorder recorder = new ServiceTest.Recorder();
		service.setContext(MenuTest.channels());
		service.setCallback(recorder);
		service.requestVodInit();
		service.requestVodSearch(6001, -1, "");
		service.requestVodSearch(6003, -1, "film");
		service.requestVodSearch(6007, 2, "");
		service.requestFilmData(5, 3);
		service.requestVodFilmUrl(5, "120");
		// runAll() runs the queued requests; idle() then delivers their callbacks in the order
		// they were queued.
		requests.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// Six calls give five entries: the three searches show up only as VOD_MOVIES_GENRE
		// followed by VOD_FAVORITES_INIT.
		assertEquals(Arrays.asList("updated VOD_INIT", "updated VOD_MOVIES_GENRE", "updated VOD_FAVORITES_INIT",
				"updated VOD_FILM_DATA", "updated VOD_FILM_URL"), recorder.calls);

		VodCatalog menu = new VodCatalog();
		// Each expected count is the largest multiple of the argument not above 50: 1 gives 50, 4
		// gives 12 × 4 = 48, and 7 gives 7 × 7 = 49.
		assertEquals(50, menu.getItemsPerPage(1));
		assertEquals(48, menu.getItemsPerPage(4));
		assertEquals(49, menu.getItemsPerPage(7));
	}

	// a film read from the server and passed on in a parcel keeps its source
	@Test
	public void filmPassedOnKeepsItsSource() throws Exception {
		Video film = new Video();
		film.fromJson(new JSONObject().put("", 7));
		Parcel parcel = Parcel.obtain();
		film.writeToParcel(parcel, 0);
		// Rewinds before reading; reading from the write position would find nothing left.
		parcel.setDataPosition(0);
		// The source id 7, read from the entry, must survive the write and the CREATOR's read.
		assertEquals(7, Video.CREATOR.createFromParcel(parcel).getSourceId());
	}
}
