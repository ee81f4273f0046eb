/*
 * Main screen of the box. It shows channel groups, a channel list, a programme guide with archive
 * days and a video-on-demand grid, and it plays the chosen stream. Nearly every action is a
 * request to the ServiceConfig singleton. The answer comes back asynchronously through
 * onContentChanged, whose display mode decides the next step: fill lists, play a URL or show
 * programmes. Handler message 2 goes out with arg1 1 before each request and with 0 when an answer
 * arrives. Static accessors let the many small listener and task classes read and change the
 * private state. ExoPlayer plays HLS TV streams and MediaPlayer plays films; stopPlayback releases
 * the old player before another starts.
 */
package de.almenex.TelepromTVBox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import de.almenex.TelepromTVBox.adapter.ArchiveAdapter;
import de.almenex.TelepromTVBox.adapter.ChannelAdapter;
import de.almenex.TelepromTVBox.adapter.DayGalleryAdapter;
import de.almenex.TelepromTVBox.adapter.GroupSpinnerAdapter;
import de.almenex.TelepromTVBox.adapter.GroupsAdapter;
import de.almenex.TelepromTVBox.adapter.VideoGridAdapter;
import de.almenex.TelepromTVBox.adapter.VodGroupAdapter;
import de.almenex.TelepromTVBox.service.Channel;
import de.almenex.TelepromTVBox.service.ChannelGroup;
import de.almenex.TelepromTVBox.service.ChannelSwitchState;
import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.DialogHolder;
import de.almenex.TelepromTVBox.service.IdName;
import de.almenex.TelepromTVBox.service.NameBlacklist;
import de.almenex.TelepromTVBox.service.Program;
import de.almenex.TelepromTVBox.service.ServiceConfig;
import de.almenex.TelepromTVBox.service.Video;
import de.almenex.TelepromTVBox.utils.AspectRatioOsd;
import de.almenex.TelepromTVBox.utils.PlayerTracks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class ChannelsActivity extends Activity implements ServiceListener, AdapterView.OnItemClickListener,
		DialogInterface.OnCancelListener, MediaPlayer.OnPreparedListener {

	public static boolean revolving_y;
	public static boolean D;
	public static boolean debugMode;
	static boolean invertDebugFlag;

	/**
	 * Shared by every ExoPlayer instance: the meter feeds both the adaptive track selection
	 * factory and the data source factory in play.
	 */
	private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
	private static final TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
	/**
	 * Seconds in a day; guide times in this class are Unix seconds.
	 */
	private static final int DAY = 24 * 60 * 60;

	/**
	 * listType is the group on screen, and 5672 means the VOD panels, which the digit keys and the
	 * menu check. selectedGroup is the group to apply when the channel list arrives.
	 */
	int listType = 5668;
	int selectedGroup = 5668;
	/**
	 * A channelSwitchMode of 1 makes focusing the channel list tune the selected row.
	 */
	int channelSwitchMode;
	int navigationMode;

	private final ChannelsHandler handler = new ChannelsHandler(this);
	private final ConnectionLostReceiver networkReceiver = new ConnectionLostReceiver(this);
	private ContentLibrary library;
	private SelectionState selectionState;
	/**
	 * Local cache of programmes per channel and day; null when the database failed to open, and
	 * then every guide request goes to the service.
	 */
	private ProgramStore programStore;
	/**
	 * Set only while a settings-triggered reload runs; the next channel-list answer uses it to
	 * retune the current channel and then clears it.
	 */
	private ChannelsRefreshHost refreshHost;
	private ChannelsListView channelsList;
	private GroupsListView groupsList;
	private Spinner groupSpinner;
	private EPGListView epgList;
	private DayInArchiveListView dateList;
	private GridView vodGrid;
	private Spinner vodGenres;
	private AspectFrameLayout videoFrame;
	private SurfaceView videoSurface;
	private FavoriteButton favoriteButton;
	private EpgButton epgButton;
	private AspectRatioOsd osd;
	private ChannelAdapter channelAdapter;
	private GroupsAdapter groupsAdapter;
	private GroupSpinnerAdapter groupSpinnerAdapter;
	private ArchiveAdapter archiveAdapter;
	private DayGalleryAdapter dayAdapter;
	private VideoGridAdapter videoAdapter;
	private VodGroupAdapter vodGroupAdapter;

	/**
	 * stopPlayback leaves at most one of mediaPlayer and exoPlayer set; exo records which one the
	 * last play call built.
	 */
	private MediaPlayer mediaPlayer;
	private SimpleExoPlayer exoPlayer;
	private DefaultTrackSelector trackSelector;
	private boolean exo;
	private String currentUrl = "";
	/**
	 * MediaPlayer audio track chosen by the user; -1 means none, and onPrepared reapplies any
	 * value of 0 or more to each new player.
	 */
	private int selectedTrack = -1;
	/**
	 * ExoPlayer group and track from the last pick; both are -2 until a pick is made, and play
	 * passes them to TrackSelectionTask for each new ExoPlayer.
	 */
	private int exoGroup = -2;
	private int exoTrack = -2;
	/**
	 * aspectMode is cycled from 0 to 9 by the menu; videoRatio is the MediaPlayer video's width
	 * over height, set in onPrepared.
	 */
	private int aspectMode;
	private double videoRatio;

	private Channel currentChannel;
	/**
	 * Unix seconds within the day the guide shows; paging moves it by whole days.
	 */
	private long epgTime;
	/**
	 * Genre of the VOD page on screen; 6003 makes requestVodPage run the film search with vodTerm.
	 */
	private int vodGenre = 5672;
	private int vodPage = 1;
	private String vodTerm = "";
	private int sortOrder = 1;
	/**
	 * Parental code kept for protected channels; cleared when the settings report a parental
	 * change.
	 */
	private String parentalCode = "";
	private MenuOption pendingAction;
	/**
	 * ready turns true with the first channel list and gates the menu key; loading mirrors the
	 * guide's loading indicator and is what isInputBlocked reports.
	 */
	private boolean ready;
	private boolean loading;
	private boolean scrolling;
	/**
	 * Raised before selectGroup moves the spinner in code, and read through isSkipGroupSelection.
	 */
	private boolean skipGroupSelection;
	// the genre spinner selects its first row itself when it is first laid out: that selection is skipped
	private boolean skipGenreSelection = true;

	// ===========================================================
	// Accessors used by the listeners and tasks
	// ===========================================================

	static void setLoadingState(ChannelsActivity a, boolean on) {
		// Keeps the flag and the guide's indicator in step.
		a.loading = on;
		a.epgList.setLoading(on);
	}

	static void updateChannelView(ChannelsActivity a) {
		a.channelAdapter.notifyDataSetChanged();
	}

	static DefaultTrackSelector getTrackSelector(ChannelsActivity a) {
		return a.trackSelector;
	}

	static TrackSelection.Factory getTrackSelectionFactory() {
		return trackSelectionFactory;
	}

	static boolean usesExoPlayer(ChannelsActivity a) {
		return a.exo;
	}

	static int getSelectedAudioTrack(ChannelsActivity a) {
		return a.selectedTrack;
	}

	static void setSelectedTrack(ChannelsActivity a, int track) {
		a.selectedTrack = track;
	}

	static MediaPlayer getMediaPlayer(ChannelsActivity a) {
		return a.mediaPlayer;
	}

	static void applyTrack(ChannelsActivity a, MediaPlayer player, int track) {
		// Stores the index first, so a later onPrepared reuses it, then runs DelayedPlayerStart
		// synchronously on the caller's thread.
		a.selectedTrack = track;
		new DelayedPlayerStart(a, player, track).run();
	}

	static String getCurrentUrl(ChannelsActivity a) {
		return a.currentUrl;
	}

	static void startPlayback(ChannelsActivity a, String url) {
		// Restarts the current URL with whichever player kind was used last; play releases the old
		// player first.
		a.play(url, a.exo);
	}

	static boolean isSkipGenreSelection(ChannelsActivity a) {
		return a.skipGenreSelection;
	}

	static boolean isLoading(ChannelsActivity a) {
		return a.loading;
	}

	// the genre spinner: back to TV, the film search, or a genre (the favourites among them)
	static void selectGenre(ChannelsActivity a, int genreId) {
		// 6000 and 6003 are handled here and never stored in vodGenre; searchVod sets 6003 once a
		// term has been entered.
		if (genreId == 6000) {
			a.selectGroup(5668);
		} else if (genreId == 6003) {
			a.showSearchDialog(true);
		} else {
			a.vodGenre = genreId;
			a.requestVodPage(1);
		}
	}

	static void searchVod(ChannelsActivity a, String term) {
		// The term is stored before the request, because requestVodPage reads vodTerm when
		// vodGenre is 6003; later paging reuses the same term.
		a.vodGenre = 6003;
		a.vodTerm = term;
		a.requestVodPage(1);
	}

	static void setSkipGenreSelection(ChannelsActivity a, boolean skip) {
		a.skipGenreSelection = skip;
	}

	static boolean isSkipGroupSelection(ChannelsActivity a) {
		return a.skipGroupSelection;
	}

	static void setSkipGroupSelection(ChannelsActivity a, boolean skip) {
		a.skipGroupSelection = skip;
	}

	static void selectChannel(ChannelsActivity a, long number) {
		// Looks the number up in the whole library. When the channel is not in the shown list,
		// group 5668 is selected first so that switchTo finds it in the adapter. Unknown numbers
		// do nothing.
		Channel channel = a.library.findChannelByNumber(number);
		if (channel != null) {
			if (a.channelAdapter.getPosition(channel) == -1) {
				a.selectGroup(5668);
			}
			a.selectChannel(channel);
		}
	}

	static void onFocusLost(ChannelsActivity a) {
		a.dateList.setVisibility(View.GONE);
	}

	static void openMenu(ChannelsActivity a) {
		// The third argument tells the menu whether the VOD panels are hidden. The fourth tells
		// whether the active player offers more than one audio track, asked of ExoPlayer's
		// selector or of the MediaPlayer.
		MenuDialog menu = new MenuDialog(a, a, a.listType != 5672, a.exo
				? PlayerTracks.getInstance().hasMultipleAudioTracks(a.trackSelector)
				: PlayerTracks.getInstance().hasMultipleMatchingTracks(a.mediaPlayer));
		menu.setOnCancelListener(a);
		menu.show();
	}

	// the favourite mark of the channel on air
	static void toggleFavorite(ChannelsActivity a) {
		// Requires a channel on air, which canToggle checks. toggleEntry returns whether the
		// channel was added; that result marks it in every group, then the button redraws and the
		// service is asked to sync.
		int id = a.currentChannel.getChannelId();
		a.library.setChannelFavoriteInGroups(id, toggleEntry(id, ContentCategory.TV));
		a.favoriteButton.setChannel(a.currentChannel);
		ServiceConfig.getInstance().requestTvFavoritesUpdate();
	}

	static MenuOption getPendingAction(ChannelsActivity a) {
		return a.pendingAction;
	}

	static void confirmAction(ChannelsActivity a, MenuOption action) {
		// Only eExit is acted on: logout is requested and the activity closes; other options do
		// nothing here.
		if (action == MenuOption.eExit) {
			ServiceConfig.getInstance().requestLogout();
			a.finish();
		}
	}

	static int getSortOrder(ChannelsActivity a) {
		return a.sortOrder;
	}

	static String getParentalCode(ChannelsActivity a) {
		return a.parentalCode;
	}

	static void setParentalCode(ChannelsActivity a, String code) {
		a.parentalCode = code;
	}

	static View getChannelsList(ChannelsActivity a) {
		return a.channelsList;
	}

	static View getVodGrid(ChannelsActivity a) {
		return a.vodGrid;
	}

	static DayInArchiveListView getDateList(ChannelsActivity a) {
		return a.dateList;
	}

	static ChannelsActivity getDateHandler(ChannelsActivity a) {
		return a;
	}

	static ChannelsActivity getProgramGuide(ChannelsActivity a) {
		return a;
	}

	static AdapterView<?> getVideoListView(ChannelsActivity a) {
		return a.vodGrid;
	}

	// the favourite mark of a film
	static void handleVideoLongClick(ChannelsActivity a, Video video) {
		// Flips the film in the local favourites and passes the service whether it was added.
		ServiceConfig.getInstance().requestVodFavoritesUpdate(toggleEntry(video.getId(), ContentCategory.VOD));
	}

	static ChannelAdapter getChannelAdapter(ChannelsActivity a) {
		return a.channelAdapter;
	}

	static ChannelAdapter getChannelView(ChannelsActivity a) {
		return a.channelAdapter;
	}

	static ChannelAdapter getChannelManager(ChannelsActivity a) {
		return a.channelAdapter;
	}

	static void refreshTarget(ChannelsActivity a, Channel target, boolean restart) {
		// Used after a reload to retune the same channel, with restart forcing a new stream.
		a.switchTo(target, restart);
	}

	private static boolean toggleEntry(int id, ContentCategory category) {
		// Returns true when the entry was added and false when it was removed; callers pass this
		// on to the library or the service.
		boolean add = !FavoritesList.getInstance().hasEntry(id, category);
		if (add) {
			FavoritesList.getInstance().addEntry(id, category);
		} else {
			FavoritesList.getInstance().removeEntry(id, category);
		}
		return add;
	}

	// ===========================================================
	// Lifecycle
	// ===========================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IconProvider.getInstance().init(this);
		// Restores the last saved group; it takes effect only when the first channel list arrives
		// in onContentChanged.
		selectedGroup = AppUtils.getSavedGroup(this);
		setContentView(R.layout.channels);
		library = ServiceConfig.getInstance().getState();
		selectionState = new SelectionState(this);

		channelsList = findViewById(R.id.channels_list);
		// Every adapter starts empty and is filled from the shared library as the service's
		// answers arrive.
		channelAdapter = new ChannelAdapter(this, new ArrayList<Channel>());
		channelsList.setAdapter(channelAdapter);
		channelsList.setOnItemClickListener(this);

		groupsList = findViewById(R.id.groups_list);
		groupsAdapter = new GroupsAdapter(this, new ArrayList<ChannelGroup>());
		groupsList.setAdapter(groupsAdapter);
		groupSpinner = findViewById(R.id.group_spinner);
		groupSpinnerAdapter = new GroupSpinnerAdapter(this, new ArrayList<ChannelGroup>());
		groupSpinner.setAdapter(groupSpinnerAdapter);
		groupSpinner.setOnItemSelectedListener(new ChannelSpinnerListener(this, this, ServiceConfig.getInstance()));

		epgList = findViewById(R.id.epg_list);
		archiveAdapter = new ArchiveAdapter(this, new ArrayList<Program>());
		epgList.setAdapter(archiveAdapter);
		epgList.setOnItemClickListener(this);
		dateList = findViewById(R.id.archive_days);
		dayAdapter = new DayGalleryAdapter(this, new ArrayList<Date>());
		dateList.setAdapter(dayAdapter);
		dateList.setOnItemClickListener(new DateItemClickListener(this));
		dateList.setOnKeyListener(new RemoteKeyListener(this));
		dateList.setOnFocusChangeListener(new ChannelsFocusChangeListener(this));

		vodGrid = findViewById(R.id.vod_grid);
		vodGrid.setNumColumns(AppUtils.getGridColumns(this));
		videoAdapter = new VideoGridAdapter(this, new ArrayList<Video>());
		vodGrid.setAdapter(videoAdapter);
		vodGrid.setOnItemClickListener(this);
		vodGrid.setOnItemLongClickListener(new VideoLongClickListener(this));
		vodGenres = findViewById(R.id.vod_genres);
		vodGroupAdapter = new VodGroupAdapter(this, new ArrayList<IdName>());
		vodGenres.setAdapter(vodGroupAdapter);
		vodGenres.setOnItemSelectedListener(new GenreItemSelectedListener(this, this, ServiceConfig.getInstance()));

		videoFrame = findViewById(R.id.video_frame);
		videoFrame.setOnClickListener(new ConditionalClickListener(this));
		videoSurface = findViewById(R.id.video_surface);
		TextView osdView = findViewById(R.id.osd);
		osdView.setOnClickListener(new EmptyClickListener(this));
		osd = new AspectRatioOsd(osdView, getApplicationContext(), this);
		favoriteButton = findViewById(R.id.favorite);
		favoriteButton.setOnClickListener(new ToggleClickListener(this));
		epgButton = findViewById(R.id.epg_button);
		epgButton.setOnClickListener(new ActivityActionClickListener(this));

		programStore = new ProgramStore(this);
		// A database failure leaves programStore null, and the guide then relies on the service
		// alone.
		try {
			programStore.open();
		} catch (SQLException e) {
			programStore = null;
		}
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		ChannelSwitchState.getInstance().setActivity(this);
		// Context and callback are set before the first request, so the loadChannelList answer
		// reaches this activity.
		ServiceConfig.getInstance().setContext(this);
		ServiceConfig.getInstance().setCallback(this);
		ServiceConfig.getInstance().loadChannelList(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reclaims the shared service's context and callback each time the activity comes back to
		// the front.
		ServiceConfig.getInstance().setContext(this);
		ServiceConfig.getInstance().setCallback(this);
	}

	@Override
	protected void onDestroy() {
		// The receiver and the switch-state reference are dropped first, then the players are
		// released and the store is closed before the superclass call.
		unregisterReceiver(networkReceiver);
		ChannelSwitchState.getInstance().setActivity(null);
		stopPlayback();
		if (programStore != null) {
			programStore.close();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (data.getBooleanExtra(AppSettings.getParentalChangedKey(), false)) {
			parentalCode = "";
		}
		// the settings changed: reload the channel list, then tune the same channel again
		if (data.getBooleanExtra(AppSettings.getChangedKey(), false)) {
			refreshHost = new ChannelsRefreshHost(this, R.string.reload_channels);
			refreshHost.run();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key works only after the first channel list has arrived.
		if (keyCode == KeyEvent.KEYCODE_MENU && isReady()) {
			openMenu(this);
			return true;
		}
		// Digits open the number entry prefilled with the pressed digit, e.g. KEYCODE_7 gives 7;
		// they are ignored while the VOD panels are shown.
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && listType != 5672) {
			showNumberDialog(keyCode - KeyEvent.KEYCODE_0);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			showSearchDialog(false);
			return true;
		}
		// This key serves only MediaPlayer; the holder gets the dialog before show, so the track
		// dialog can dismiss it later.
		if (keyCode == KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK && !exo && mediaPlayer != null) {
			DialogHolder holder = new DialogHolder();
			AlertDialog dialog = new AudioTrackKeyDialog(this, this, mediaPlayer, selectedTrack, holder).create();
			holder.setDialog(dialog);
			dialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// ===========================================================
	// State asked by the lists
	// ===========================================================

	boolean isReady() {
		return ready;
	}

	boolean isInputBlocked() {
		return loading;
	}

	void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}

	boolean canPlayChannel(int channelId) {
		// True when nothing is playing or when another channel is on air.
		return currentChannel == null || currentChannel.getChannelId() != channelId;
	}

	boolean canToggle() {
		return currentChannel != null;
	}

	public long getSelectionBase() {
		// Now, in Unix seconds.
		return System.currentTimeMillis() / 1000;
	}

	// a time shift plays the programme that many hours later
	public long getSelectionOffset() {
		// For example, index 2 gives -7,200 seconds; 60L keeps the product in long arithmetic.
		return -ServiceConfig.getInstance().getTimeShiftIndex() * 60L * 60L;
	}

	// ===========================================================
	// Groups and channels
	// ===========================================================

	void selectGroup(int groupId) {
		// listType and selectedGroup always move together here. Group 5672 only swaps in the VOD
		// panels and asks for VOD data, leaving the channel list as it was.
		listType = selectedGroup = groupId;
		if (groupId == 5672) {
			showPanels(true);
			ServiceConfig.getInstance().requestVodInit();
			return;
		}
		showPanels(false);
		channelAdapter.setChannels(channelsOf(groupId));
		int position = groupSpinnerAdapter.findPositionById(groupId);
		// The spinner is moved only when its position differs, and skipGroupSelection is raised
		// first so the resulting selection event can be told apart from a user pick.
		if (position != groupSpinner.getSelectedItemPosition()) {
			skipGroupSelection = true;
			groupSpinner.setSelection(position);
		}
		// Asks for the current programmes of exactly the channels now shown; the EPG_CURRENT
		// answer sends handler message 1.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < channelAdapter.getCount(); i++) {
			ids.add(channelAdapter.getItem(i).getChannelId());
		}
		ServiceConfig.getInstance().requestEpgCurrent(ids);
	}

	/**
	 * 5671 gives the library's full channel list, the one EPG_SEARCH sorts. 5669 filters the main
	 * channels by the local favourites. Any other id is matched against group indexes, and no
	 * match gives an empty list.
	 */
	private ArrayList<Channel> channelsOf(int groupId) {
		if (groupId == 5671) {
			return library.getChannels();
		}
		ArrayList<Channel> channels = new ArrayList<Channel>();
		if (groupId == 5669) {
			for (Channel channel : library.getMainChannels()) {
				if (FavoritesList.getInstance().hasEntry(channel.getChannelId(), ContentCategory.TV)) {
					channels.add(channel);
				}
			}
			return channels;
		}
		for (ChannelGroup group : library.getGroups()) {
			if (group.getIndex() == groupId) {
				return group.getChannels();
			}
		}
		return channels;
	}

	void handleGroupsLeftKey() {
		openMenu(this);
	}

	void selectChannel(Channel channel) {
		switchTo(channel, false);
	}

	private void switchTo(Channel channel, boolean restart) {
		// The channel must be in the adapter, or its position is -1; the commit comes back into
		// selectChannel below with that position.
		ChannelSwitchState.getInstance().setChannel(channelAdapter.getPosition(channel), channel.getChannelId());
		ChannelSwitchState.getInstance().commit(restart);
	}

	// called by ChannelSwitchState.commit; t is the programme time to show in the guide
	public void selectChannel(int index, long channelId, long t, boolean restartStream) {
		Channel channel = channelAdapter.getItem(index);
		// a search hit shows its programme in the guide and plays it from the archive
		Program hit = null;
		if (listType == 5671) {
			t = channel.getStartTime();
			hit = new Program();
			// Only the start time is filled in, cast to int; a non-null program makes playOrAsk
			// request the archive instead of live.
			hit.setStartTime((int) t);
		}
		// Row and time are stored even when the channel is unchanged, so the selection state
		// always follows the last commit.
		selectionState.rowIndex = index;
		selectionState.timestamp = t;
		// The same channel without a forced restart stops here, so re-selecting the channel on air
		// neither restarts its stream nor reloads the guide.
		if (!restartStream && channel.equals(currentChannel)) {
			return;
		}
		currentChannel = channel;
		channelsList.setSelection(index);
		favoriteButton.setChannel(channel);
		epgButton.setChannel(channel);
		// Both requests are asynchronous; their answers come back as URL and EPG modes in
		// onContentChanged.
		playOrAsk(hit);
		requestEpg(t);
	}

	void showChannelInfo(Channel channel) {
		osd.showMessage(channel.formatNumber() + " " + channel.getCurrentShow());
	}

	void onListFocused() {
		if (channelSwitchMode == 1) {
			selectChannel((Channel) channelsList.getSelectedItem());
		}
	}

	// ===========================================================
	// Programme guide and archive
	// ===========================================================

	private void requestEpg(long time) {
		// The time is kept for paging and storage, then rounded to local midnight in seconds as
		// the cache key, so 14:30 and 20:00 of one day share one key.
		epgTime = time;
		int id = currentChannel.getChannelId();
		long day = AppUtils.secondsToDayDate(time).getTime() / 1000;
		// A cached day is shown at once, with no loading state and no service call.
		if (programStore != null && programStore.hasProgram(id, day)) {
			archiveAdapter.setPrograms(programStore.getProgramsForChannel(id, day));
			epgList.scrollToTarget();
			return;
		}
		handler.obtainMessage(2, 1, 0).sendToTarget();
		// Which request is sent depends on whether a store exists; onContentChanged saves only EPG
		// answers, and only when a store exists.
		if (programStore != null) {
			ServiceConfig.getInstance().requestEpg(id, time);
		} else {
			ServiceConfig.getInstance().requestEpgDatabase(id, time);
		}
	}

	private void showPrograms(boolean store) {
		// store must be false when programStore is null, as the next line uses it; the stored day
		// key comes from epgTime, the same as in requestEpg.
		archiveAdapter.setPrograms(library);
		if (store) {
			programStore.replacePrograms(currentChannel.getChannelId(), AppUtils.secondsToDayDate(epgTime).getTime() / 1000, library.getPrograms());
		}
		epgList.scrollToTarget();
	}

	void showPreviousEpgPage() {
		// Moves the guide back one day (86,400 s); the EPG_SILENT answer is shown but never
		// stored.
		epgTime -= DAY;
		ServiceConfig.getInstance().requestEpgSilent(currentChannel.getChannelId(), epgTime);
	}

	void showNextEpgPage() {
		epgTime += DAY;
		ServiceConfig.getInstance().requestEpgSilent(currentChannel.getChannelId(), epgTime);
	}

	void scrollEpgToCurrent() {
		// Finds the programme containing epgTime and selects its row.
		epgList.setSelection(archiveAdapter.getPosition(archiveAdapter.findProgramContaining(epgTime)));
	}

	void showEpgAt(long time) {
		// Takes milliseconds and hands requestEpg seconds, e.g. 1,700,000,000,000 ms becomes
		// 1,700,000,000 s.
		requestEpg(time / 1000);
	}

	// a day picked in the archive list (ms)
	void setDate(long time) {
		epgList.scrollToTime(time);
	}

	void showDate(long time) {
		setDate(time);
	}

	// the EPG button opens the archive days of the channel on air
	void onActionClick() {
		if (currentChannel == null) {
			return;
		}
		ArrayList<Date> dates = new ArrayList<Date>();
		// Steps back a day at a time from now while isRecent holds, so with the 14-day window it
		// yields 14 dates, today first.
		for (long t = System.currentTimeMillis() / 1000; AppUtils.isRecent(t); t -= DAY) {
			dates.add(AppUtils.secondsToDayDate(t));
		}
		dayAdapter.setDates(dates);
		dateList.setVisibility(View.VISIBLE);
		// Preselects the day the guide shows, matched by its midnight in ms.
		dateList.setSelection(dayAdapter.findPositionByTime(AppUtils.secondsToDayDate(epgTime).getTime()));
		dateList.requestFocus();
	}

	// ===========================================================
	// Playback
	// ===========================================================

	private void playOrAsk(Program program) {
		// Protected channels first ask for the parental code, and the OK listener gets the dialog
		// view and the same program; other channels play at once with an empty code.
		if (currentChannel.isProtected()) {
			View view = getLayoutInflater().inflate(R.layout.parental_code, null);
			((EditText) view.findViewById(R.id.password)).setOnEditorActionListener(new SearchEnterListener(this));
			new AlertDialog.Builder(this).setTitle(R.string.parental_code).setView(view)
					.setPositiveButton(android.R.string.ok, new PasswordDialogClickListener(this, view, new StringBuffer(), program))
					.setNegativeButton(R.string.cancel, new NoOpClickListener(this)).show();
		} else {
			playProgram(program, "");
		}
	}

	// live when program is null, else the archive from the programme's start
	void playProgram(Program program, String code) {
		// A non-empty code marks the request as protected; every URL answer mode is played in
		// ExoPlayer.
		boolean protect = !code.equals("");
		handler.obtainMessage(2, 1, 0).sendToTarget();
		if (program == null) {
			ServiceConfig.getInstance().requestUrl(currentChannel.getChannelId(), protect, code);
		} else {
			ServiceConfig.getInstance().requestUrlArchive(currentChannel.getChannelId(), program.getStartTime(), protect, code);
		}
	}

	// TV streams (adaptive) play in ExoPlayer, films in MediaPlayer
	private void play(String url, boolean exo) {
		// Releases whatever was playing before the new player is built, so only one player holds
		// the surface.
		stopPlayback();
		this.exo = exo;
		currentUrl = url;
		if (exo) {
			// Each ExoPlayer gets a fresh track selector; the remembered exoGroup and exoTrack
			// pick is reapplied right after prepare.
			trackSelector = new DefaultTrackSelector(trackSelectionFactory);
			exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
			exoPlayer.setVideoSurfaceView(videoSurface);
			exoPlayer.prepare(new HlsMediaSource(Uri.parse(url), ((App) getApplication()).createDataSourceFactory(bandwidthMeter), null, null));
			exoPlayer.setPlayWhenReady(true);
			new TrackSelectionTask(this, exoPlayer, exoGroup, exoTrack).run();
		} else {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(videoSurface.getHolder());
			mediaPlayer.setOnPreparedListener(this);
			try {
				mediaPlayer.setDataSource(url);
				// prepareAsync returns at once, and onPrepared starts playback.
				mediaPlayer.prepareAsync();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void stopPlayback() {
		// Releases and nulls either player; with nothing playing it does nothing.
		if (exoPlayer != null) {
			exoPlayer.release();
			exoPlayer = null;
			trackSelector = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
		// The ratio is computed only for a known height, which avoids division by zero; for
		// example, 1280x720 gives about 1.78.
		if (player.getVideoHeight() > 0) {
			videoRatio = (double) player.getVideoWidth() / player.getVideoHeight();
			videoFrame.setAspectRatio(aspectRatio());
		}
		// A track picked earlier is reapplied to every newly prepared MediaPlayer.
		if (selectedTrack >= 0) {
			new PlayerStartRunnable(this, player).run();
		}
	}

	// mode 3 fills the frame, mode 9 is 4:3, the others keep the picture's own ratio
	private double aspectRatio() {
		return aspectMode == 9 ? 4.0 / 3.0 : aspectMode == 3 ? 0 : videoRatio;
	}

	void onTrackSelected(int periodIndex, int groupIndex, int trackIndex) {
		// The pick is remembered so play reapplies it to the next ExoPlayer, and it is applied to
		// the current one now.
		exoGroup = groupIndex;
		exoTrack = trackIndex;
		new TrackSelectionTask(this, exoPlayer, groupIndex, trackIndex).run();
	}

	private void showAudioTracks() {
		// ExoPlayer shows its own selection dialog with the remembered group and track
		// preselected. MediaPlayer uses the Set dialog when no track has been chosen yet and the
		// Change dialog otherwise.
		if (exo) {
			new TrackSelectionDialog(trackSelector, trackSelectionFactory).show(this, getString(R.string.audio_track),
					trackSelector.getCurrentMappedTrackInfo(), 1, 0, exoGroup, exoTrack);
			return;
		}
		DialogHolder holder = new DialogHolder();
		AlertDialog dialog = selectedTrack == -1
				? new AudioTrackSetDialog(this, this, mediaPlayer, selectedTrack, holder).create()
				: new AudioTrackChangeDialog(this, this, mediaPlayer, selectedTrack, holder).create();
		holder.setDialog(dialog);
		dialog.show();
	}

	// ===========================================================
	// Video on demand
	// ===========================================================

	private void showPanels(boolean vod) {
		// TV lists and VOD widgets always get opposite visibility; the groups list and the spinner
		// are not touched.
		int tv = vod ? View.GONE : View.VISIBLE;
		channelsList.setVisibility(tv);
		epgList.setVisibility(tv);
		vodGrid.setVisibility(vod ? View.VISIBLE : View.GONE);
		vodGenres.setVisibility(vod ? View.VISIBLE : View.GONE);
	}

	private void requestVodPage(int page) {
		// The page is recorded before the request, so the grid's previous and next items page
		// relative to it; 6003 routes to the search with vodTerm.
		vodPage = page;
		handler.obtainMessage(2, 1, 0).sendToTarget();
		if (vodGenre == 6003) {
			ServiceConfig.getInstance().requestVodSearch(6003, page, vodTerm);
		} else {
			ServiceConfig.getInstance().requestVodGenre(vodGenre, page);
		}
	}

	// ===========================================================
	// Clicks, dialogs and menu
	// ===========================================================

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One listener serves three views, told apart by identity; anything other than the channel
		// or guide list is treated as the VOD grid.
		if (parent == channelsList) {
			Channel channel = channelAdapter.getItem(position);
			selectChannel(channel);
			showChannelInfo(channel);
		} else if (parent == epgList) {
			Program program = archiveAdapter.getItem(position);
			// A programme inside the archive window plays from the archive; a future one, or one
			// more than 14 days old, falls back to live.
			playOrAsk(AppUtils.isRecent(program.getStartTime()) ? program : null);
		} else {
			Video video = videoAdapter.getItem(position);
			// The grid holds paging items besides films; for example, on page 3 the previous item
			// asks for page 2.
			if (video.isPreviousPageItem()) {
				requestVodPage(vodPage - 1);
			} else if (video.isNextPageItem()) {
				requestVodPage(vodPage + 1);
			} else {
				VideoDetailsDialog dialog = new VideoDetailsDialog(this, this, video);
				dialog.setOnCancelListener(this);
				dialog.show();
				dialog.showVideo(video);
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// All cancellable dialogs share this listener. Menu choices run only when the menu was
		// left through a selection, and the GroupPicker can reopen the main menu.
		if (dialog instanceof MenuDialog) {
			MenuDialog menu = (MenuDialog) dialog;
			if (menu.isSelected()) {
				onMenuOption(menu.getSelection());
			}
		} else if (dialog instanceof GroupPicker) {
			if (((GroupPicker) dialog).returnToMainMenu) {
				openMenu(this);
			}
		} else if (((VideoDetailsDialog) dialog).isCancelled()) {
			handler.obtainMessage(2, 1, 0).sendToTarget();
			ServiceConfig.getInstance().requestVodFilmUrl(((VideoDetailsDialog) dialog).getVideo().getId(), "");
		} else {
			ServiceConfig.getInstance().setCallback(this);
		}
	}

	private void onMenuOption(MenuOption option) {
		switch (option) {
		case eTV:
			// Hides the VOD panels and lets the user pick one of the library's groups.
			showPanels(false);
			GroupPicker picker = new GroupPicker(this, library.getGroups());
			picker.setOnCancelListener(this);
			picker.show();
			break;
		case eVOD:
			selectGroup(5672);
			break;
		case eFavorites:
			// Only the target group is set here; the FAVORITES_GET answer then calls selectGroup
			// with it.
			selectedGroup = 5669;
			ServiceConfig.getInstance().requestFavoritesGet();
			break;
		case eSettings:
			// Request code 1; onActivityResult reads only the result code and the extras.
			startActivityForResult(new Intent(this, AppSettings.class), 1);
			break;
		case eFontSize:
			View view = getLayoutInflater().inflate(R.layout.font_size, null);
			// RadioGroupHolder ties the radio group to the font size preference key, and the OK
			// listener gets the checkbox.
			new RadioGroupHolder(this, ChannelAdapter.FONT_SIZE_KEY, (RadioGroup) view.findViewById(R.id.font_sizes));
			CheckBox check = view.findViewById(R.id.check);
			check.setOnCheckedChangeListener(new NoOpCheckedListener(this));
			new AlertDialog.Builder(this).setTitle(R.string.font_size).setView(view)
					.setPositiveButton(android.R.string.ok, new PreferenceToggleClickListener(this, check)).show();
			break;
		case eInformation:
			if (currentChannel != null) {
				showChannelInfo(currentChannel);
			}
			break;
		case eExit:
			// Kept so it can be read back through getPendingAction when the exit is confirmed.
			pendingAction = MenuOption.eExit;
			new AlertDialog.Builder(this).setTitle(R.string.exit_confirm)
					.setPositiveButton(android.R.string.ok, new ChannelsConfirmClickListener(this))
					.setNegativeButton(R.string.cancel, new NoOpClickListener(this)).show();
			break;
		case eAudioTrack:
			showAudioTracks();
			break;
		case eAspectRatio:
			// Cycles from 0 to 9 and wraps, so 9 + 1 becomes 0; the frame is resized and the OSD
			// shows the new mode.
			aspectMode = (aspectMode + 1) % 10;
			videoFrame.setAspectRatio(aspectRatio());
			osd.showAspectMode(aspectMode);
			break;
		}
	}

	private void showNumberDialog(int digit) {
		EditText text = new EditText(this);
		text.setInputType(InputType.TYPE_CLASS_NUMBER);
		text.setText(String.valueOf(digit));
		text.setOnEditorActionListener(new EnterKeyListener(this));
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.channel_number).setView(text).create();
		text.setOnKeyListener(new ChannelNumberKeyListener(this, text, dialog));
		// The dialog is shown through runOnUiThread and focus is requested by a posted task, on a
		// later pass of the message queue.
		runOnUiThread(new ShowDialogTask(this, dialog));
		new Handler().post(new SearchTextFocusTask(this, text));
	}

	// the programme guide's search, or the film search
	private void showSearchDialog(boolean vod) {
		EditText text = new EditText(this);
		text.setOnEditorActionListener(new SearchSubmitListener(this));
		new AlertDialog.Builder(this).setTitle(vod ? R.string.vod_search : R.string.search).setView(text)
				.setPositiveButton(android.R.string.ok, vod ? new VodSearchClickListener(this, text) : new SearchDialogClickListener(this, text))
				.setNegativeButton(R.string.cancel, new NoOpClickListener(this)).show();
		new Handler().post(new SearchTextFocusTask(this, text));
	}

	// ===========================================================
	// Answers of the service
	// ===========================================================

	@Override
	public void onContentUpdated(ContentLibrary library) {
		// Clears the loading state and reports a connection error.
		handler.obtainMessage(2, 0, 0).sendToTarget();
		AppUtils.showToast(this, getResources().getString(R.string.connection_error), Toast.LENGTH_LONG);
	}

	@Override
	public void onContentChanged(ContentLibrary library) {
		// Every answer first clears the loading state.
		handler.obtainMessage(2, 0, 0).sendToTarget();
		// A non-empty error code ends handling. Its message, or a generic error, is shown, and
		// codes found in NameBlacklist, ignoring case, close the activity.
		if (!library.getErrorCode().equals("")) {
			String msg = library.getErrorMessage();
			if (msg.equals("")) {
				msg = getResources().getString(R.string.error);
			}
			AppUtils.showToast(this, msg, Toast.LENGTH_LONG);
			if (new NameBlacklist().containsIgnoreCase(library.getErrorCode())) {
				finish();
			}
			return;
		}
		switch (library.getDisplayMode()) {
		case CHANNEL_LIST:
		case CHANNEL_LIST_FIRST_TIME:
			// ready turns true here, which unlocks the menu key, and then the saved or chosen
			// group is applied.
			ready = true;
			groupsAdapter.setGroups(library.getGroups());
			groupSpinnerAdapter.setItems(library.getGroups());
			selectGroup(selectedGroup);
			// After a settings reload, a worker thread posts the retune of the channel on air; the
			// host is cleared either way, so later lists do not retune.
			if (refreshHost != null && currentChannel != null) {
				new Thread(new ChannelRefreshPoster(refreshHost, currentChannel, new Handler())).start();
			}
			refreshHost = null;
			new Thread(new PostFocusTask(this, new Handler())).start();
			break;
		case URL:
		case URL_PROTECTED:
		case URL_ARCHIVE:
		case URL_PROTECTED_ARCHIVE:
			// All four URL modes, live or archive and protected or not, play in ExoPlayer.
			play(library.getUrl(), true);
			break;
		case VOD_FILM_URL:
			play(library.getFilmUrl(), false);
			break;
		case EPG:
			// Stored only when the cache exists.
			showPrograms(programStore != null);
			break;
		case EPG_NO_DATABASE:
		case EPG_SILENT:
			showPrograms(false);
			break;
		case EPG_CURRENT:
		case FAVORITES_UPDATE:
			// Current-programme and favourites answers both send handler message 1.
			handler.sendEmptyMessage(1);
			break;
		case FAVORITES_GET:
			selectGroup(selectedGroup);
			break;
		case VOD_INIT:
			// VOD start chain: VOD_INIT asks for the movie data, and that answer fills the genre
			// spinner and loads page 1 of vodGenre.
			ServiceConfig.getInstance().requestVodMovies(5672, 1);
			break;
		case VOD_FAVORITES_INIT:
			vodGenre = 6008;
			requestVodPage(1);
			break;
		case VOD_GET_MOVIES_DATA:
			vodGroupAdapter.setItems(library.getCategories());
			requestVodPage(1);
			break;
		case VOD_MOVIES_GENRE:
			// Replaces the grid's items and posts a focus step from a worker thread.
			videoAdapter.clear();
			videoAdapter.addAll(library.getVideos());
			new Thread(new VodGridFocusPoster(this, new Handler())).start();
			break;
		case EPG_SEARCH:
			// Sorts the library's channel list in place by name before the group is applied again.
			Collections.sort(library.getChannels(), new ChannelNameComparator(this));
			selectGroup(selectedGroup);
			new Thread(new ChannelListFocusPoster(this, new Handler())).start();
			break;
		case LOGOUT:
			finish();
			break;
		default:
			break;
		}
	}
}
