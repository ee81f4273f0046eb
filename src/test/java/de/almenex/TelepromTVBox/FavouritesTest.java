/*
 * Robolectric tests for favourites. They cover the TV button on the channels screen, a long click
 * on a film in the VOD grid, and the FavoritesList registry that keeps channel and film marks in
 * separate kinds. Each test resets the shared registry singleton first. Server traffic is checked
 * through the "updated" entries the ChannelsTest screen records.
 */
package de.almenex.TelepromTVBox;

import static de.almenex.TelepromTVBox.ChannelsTest.*;
import static org.junit.Assert.*;

import android.database.DataSetObserver;
import android.widget.GridView;

import de.almenex.TelepromTVBox.adapter.VideoGridAdapter;
import de.almenex.TelepromTVBox.service.Channel;
import de.almenex.TelepromTVBox.service.Video;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	private static FavoritesList registry() {
		// Replaces both kinds' entries, so marks left in the singleton by an earlier test do not
		// leak into this one.
		FavoritesList.getInstance().replaceEntries("", ContentCategory.TV);
		FavoritesList.getInstance().replaceEntries("", ContentCategory.VOD);
		return FavoritesList.getInstance();
	}

	@Test
	public void favouriteButtonMarksTheChannelOnAirAndTellsTheServer() throws Exception {
		FavoritesList registry = registry();
		Channel news = channel(30, 3, "");
		Screen a = screen(news);
		ToggleClickListener toggle = new ToggleClickListener(a);
		// With no channel tuned yet, the toggle marks nothing and sends nothing.
		toggle.onClick(null);
		settle(a);
		assertTrue(a.calls.isEmpty());
		a.selectChannel(news);
		settle(a);
		// Drops the switch entries, so only the favourite requests are compared below.
		a.calls.clear();
		FavoriteButton button = ReflectionHelpers.getField(a, "favoriteButton");
		// The first toggle marks the tuned channel in the registry, on the Channel itself and on
		// the button icon. The second toggle reverses all three.
		toggle.onClick(null);
		assertTrue(registry.hasEntry(30, ContentCategory.TV));
		assertTrue(news.isFavorite());
		assertSame(IconProvider.getInstance().getFavoriteIcon(), button.getDrawable());
		toggle.onClick(null);
		assertFalse(registry.hasEntry(30, ContentCategory.TV));
		assertFalse(news.isFavorite());
		assertSame(IconProvider.getInstance().getNotFavoriteIcon(), button.getDrawable());
		settle(a);
		// Each toggle sends its own FAVORITES_UPDATE, and both go unanswered.
		assertEquals(Arrays.asList("updated FAVORITES_UPDATE", "updated FAVORITES_UPDATE"), a.calls);
		// the server's answer redraws the channel rows
		boolean[] redrawn = {false};
		ChannelsActivity.getChannelAdapter(a).registerDataSetObserver(new DataSetObserver() {
			@Override public void onChanged() { redrawn[0] = true; }
		});
		answer(RequestType.FAVORITES_UPDATE, new JSONObject());
		settle(a);
		assertTrue(redrawn[0]);
	}

	@Test
	public void filmLongClickTogglesItsFavourite() throws Exception {
		FavoritesList registry = registry();
		Screen a = screen();
		Video film = new Video();
		GridView grid = new GridView(a);
		grid.setAdapter(new VideoGridAdapter(a, new ArrayList<Video>(Arrays.asList(film))));
		set(a, "vodGrid", grid);
		VideoLongClickListener listener = new VideoLongClickListener(a);
		// The long click is consumed. It marks the film under the VOD kind only, and a second long
		// click unmarks it.
		assertTrue(listener.onItemLongClick(grid, null, 0, 0));
		assertTrue(registry.hasEntry(film.getId(), ContentCategory.VOD));
		assertFalse(registry.hasEntry(film.getId(), ContentCategory.TV));
		assertTrue(listener.onItemLongClick(grid, null, 0, 0));
		assertFalse(registry.hasEntry(film.getId(), ContentCategory.VOD));
		settle(a);
		// Adding and removing use different request types.
		assertEquals(Arrays.asList("updated VOD_FAVORITES_UPDATE_ADD", "updated VOD_FAVORITES_UPDATE_DELETE"), a.calls);
	}

	@Test
	public void registryKeepsChannelsAndFilmsApart() {
		FavoritesList registry = registry();
		registry.addEntry(5, ContentCategory.TV);
		// Adding the same id twice is harmless, since one remove clears it below.
		registry.addEntry(5, ContentCategory.TV);
		registry.addEntry(6, ContentCategory.VOD);
		assertFalse(registry.hasEntry(5, ContentCategory.VOD));
		assertFalse(registry.hasEntry(6, ContentCategory.TV));
		// Removing under the wrong kind leaves film 6 marked.
		registry.removeEntry(6, ContentCategory.TV);
		registry.removeEntry(5, ContentCategory.TV);
		assertFalse(registry.hasEntry(5, ContentCategory.TV));
		assertTrue(registry.hasEntry(6, ContentCategory.VOD));
		// the server's list replaces the marks of its own kind only
		registry.addEntry(5, ContentCategory.TV);
		// The server list "7" replaces every TV mark, so 5 goes and 7 comes, while the VOD mark 6
		// stays.
		registry.replaceEntries("7", ContentCategory.TV);
		assertFalse(registry.hasEntry(5, ContentCategory.TV));
		assertTrue(registry.hasEntry(7, ContentCategory.TV));
		assertTrue(registry.hasEntry(6, ContentCategory.VOD));
	}
}
