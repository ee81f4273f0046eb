package de.almenex.TelepromTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.Spinner;


import de.almenex.TelepromTVBox.adapter.VideoGridAdapter;
import de.almenex.TelepromTVBox.adapter.VodGroupAdapter;
import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.GuideData;
import de.almenex.TelepromTVBox.service.IdName;
import de.almenex.TelepromTVBox.service.JsonRequestTask;
import de.almenex.TelepromTVBox.service.ServiceConfig;
import de.almenex.TelepromTVBox.service.Video;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static de.almenex.TelepromTVBox.RequestType.*;

@RunWith(RobolectricTestRunner.class)
public class VodTest {

	private final PausedExecutorService requests = new PausedExecutorService();
	private final List<RequestType> answered = new ArrayList<>();
	// takes the answers (none comes: the URLs are blank) and notes their display mode
	private final ServiceListener recorder = new ServiceListener() {
		@Override
		public void onContentChanged(ContentLibrary library) {
			answered.add(library.getDisplayMode());
		}

		@Override
		public void onContentUpdated(ContentLibrary library) {
			answered.add(library.getDisplayMode());
		}
	};
	private final ServiceConfig service = ServiceConfig.getInstance();
	private ChannelsActivity a;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(requests);
		a = MenuTest.channels();
		// ChannelsHandler's loading mark reaches the guide list, which the hidden colour keeps from being made
		ReflectionHelpers.setField(a, "handler", new ChannelsHandler(null));
		service.setContext(a);
		service.setCallback(recorder);
	}

	private List<RequestType> answers() {
		requests.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return answered;
	}

	private static Video video(boolean prev, boolean next) {
		Video video = new Video();
		if (prev) {
			video.setFailed();
		}
		if (next) {
			video.setCompleted();
		}
		return video;
	}

	@Test
	public void vodStartGenreAndPagesAreRequested() throws Exception {
		service.setCallback(a);
		service.handleResponse(new JsonRequestTask(service, VOD_INIT, ""), new JSONObject());
		service.setCallback(recorder);
		assertEquals(Arrays.asList(VOD_GET_MOVIES_DATA), answers());

		ReflectionHelpers.setField(a, "videoAdapter", new VideoGridAdapter(a,
				new ArrayList<>(Arrays.asList(video(true, false), video(false, false), video(false, true)))));
		Spinner genres = new Spinner(a);
		genres.setAdapter(new VodGroupAdapter(a, new ArrayList<>(Arrays.asList(new IdName(6001, "Drama")))));
		ChannelItemSelectedListener genre = new ChannelItemSelectedListener(a, a, service);
		// rows: back to TV, search, favourites, then the genres
		genre.onItemSelected(genres, null, 3, 3);
		GridView grid = new GridView(a);
		a.onItemClick(grid, null, 2, 2);
		a.onItemClick(grid, null, 2, 2);
		a.onItemClick(grid, null, 0, 0);
		assertEquals(2, (int) ReflectionHelpers.getField(a, "vodPage"));
		genre.onItemSelected(genres, null, 2, 2);
		assertEquals(Arrays.asList(VOD_GET_MOVIES_DATA, VOD_MOVIES_GENRE, VOD_MOVIES_GENRE, VOD_MOVIES_GENRE, VOD_MOVIES_GENRE,
				VOD_FAVORITES_INIT), answers());
	}

	@Test
	public void vodRequestsGoOutUnderTheirType() {
		service.requestVodInit();
		service.requestVodSearch(6001, -1, "");
		service.requestVodSearch(6003, -1, "film");
		service.requestVodSearch(6007, 2, "");
		service.requestFilmData(5, 3);
		service.requestVodFilmUrl(5, "120");
		assertEquals(Arrays.asList(VOD_INIT, VOD_MOVIES_GENRE, VOD_FAVORITES_INIT, VOD_FILM_DATA, VOD_FILM_URL), answers());

		GuideData menu = new GuideData();
		assertEquals(50, menu.getItemsPerPage(1));
		assertEquals(48, menu.getItemsPerPage(4));
		assertEquals(49, menu.getItemsPerPage(7));
	}
}
