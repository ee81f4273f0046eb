/*
 * Builds request strings for an IPTV-style backend and sends them as JSON requests. It also owns
 * the login session, settings and content state that the responses fill in. Each request method
 * fills a format template from the `strings` table and starts a JsonRequestTask with a RequestType
 * and the current cookie store. Replies come back through handleResponse, which stores the new
 * cookie store and passes the payload to ContentLibrary or AccountInfo. It then reports the
 * outcome to the registered ServiceListener. setContext and setCallback must be called before any
 * reply arrives, and requestLogin must succeed before the other requests have a session id to
 * send.
 */
package de.almenex.TelepromTVBox.service;

import android.content.Context;
import android.text.TextUtils;

import de.almenex.TelepromTVBox.AppUtils;
import de.almenex.TelepromTVBox.ContentCategory;
import de.almenex.TelepromTVBox.FavoritesList;
import de.almenex.TelepromTVBox.ProgramInfo;
import de.almenex.TelepromTVBox.R;
import de.almenex.TelepromTVBox.RequestType;
import de.almenex.TelepromTVBox.ServiceListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.client.CookieStore;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of the session and content state, reached through getInstance. The three
 * public static ints are read only through `guard`, which limits several loops to their first
 * element when it is non-zero.
 */
public class ServiceConfig {
    public static int guard;
    public static int revision;
    public static int flag;
    private String sessionId = "";
    /**
     * Starts as a table entry and is replaced through setApiKey. buildAuthParams pairs it with
     * sessionId in every authenticated request.
     */
    private String apiKey = strings[34];
    private String parentCode = "";
    private String userName = "";
    private String deviceId = "";
    private int timeShiftIndex = 0;
    private CookieStore cookieStore = null;

    private String streamUrl = "";
    private long serverTime = 0;

    /**
     * Client name passed as the second format argument of almost every request. It is static, so
     * every instance shares it.
     */
    private static String clientName = decrypt(toCharBuffer(""));

    private String language = "";
    private Context context = null;
    private ServiceListener callback = null;

    /**
     * Content model that handleResponse fills from replies and hands to the listener; its display
     * mode records which request produced the latest data.
     */
    private ContentLibrary state = new ContentLibrary();

    private ArrayList<ChannelGroup> channelGroups = new ArrayList<>();

    private boolean loaded = true;
    private boolean enabled = true;

    /**
     * Set whenever registerChannelName stores a name; nothing shown here reads or clears it.
     */
    private boolean dirty = false;
    /**
     * Map from channel id to summary text, filled by registerChannelName and searched by
     * getChannelName.
     */
    private HashMap<Integer, String> channelNames = new HashMap<>();

    private AccountInfo settings = new AccountInfo();

    /**
     * Lazily created by getInstance; the constructor is package-private, so outside the package
     * this is the only way to obtain an object.
     */
    private static ServiceConfig instance = null;

    ServiceConfig() {}

    /**
     * Stores the channel's summary under its id, so a second registration of the same id
     * overwrites the earlier text.
     */
    public void registerChannelName(Channel s) {
        channelNames.put(s.getChannelId(), s.getSummary());
        dirty = true;
    }

    /**
     * The local settings change before the request is sent, so they keep the new timezone even if
     * the server later reports an error.
     */
    public void setTimezone(String s) {
        settings.getDetail().setTimezone(s);
        String request = String.format(strings[39], getDeviceKey(), clientName, s, buildAuthParams());

        new JsonRequestTask(this, RequestType.SETTINGS_SET_TIMEZONE, request).setCookieStore(cookieStore);
    }

    /**
     * Sends nothing when oldPinCode is empty. Unlike requestParentCodeChange, this method never
     * stores the new code in parentCode.
     */
    public void requestSetParentCode(String parentCode, String oldPinCode) {
        if (!oldPinCode.equals("")) {
            String request = String.format(strings[35], getDeviceKey(), clientName, oldPinCode, parentCode, buildAuthParams());
            new JsonRequestTask(this, RequestType.SETTINGS_SET_PARENT_CODE, request).setCookieStore(cookieStore);
        }
    }

    /**
     * The channel ids are joined with no separator and URL-encoded. If encoding throws, the empty
     * `encoded` value is sent instead, and the current hour offset is added as well.
     */
    public void requestEpgCurrent(ArrayList<Integer> origin) {
        String channels = TextUtils.join("", origin);
        String encoded = "";

        try {
            encoded = URLEncoder.encode(channels, strings[11]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String request = String.format(strings[32], getDeviceKey(), clientName, buildAuthParams(), encoded, settings.getDetail().getHourOffset());
        new JsonRequestTask(this, RequestType.EPG_CURRENT, request).setCookieStore(cookieStore);
    }

    /**
     * Uses the same template as requestVodInit and differs only in its RequestType, so
     * handleResponse can parse the reply differently.
     */
    public void requestVodFavoritesInit() {
        String request = String.format(strings[3], getDeviceKey(), clientName, buildAuthParams());

        new JsonRequestTask(this, RequestType.VOD_FAVORITES_INIT, request).setCookieStore(cookieStore);
    }

    protected void setTimeShiftIndex(int i) {
        timeShiftIndex = i;
    }

    /**
     * The constants 1 and 100 are fixed format arguments, and the text from AppUtils.formatTitle
     * is appended after the template.
     */
    public void requestFilmData(int id, int quality) {
        String request = String.format(strings[47], getDeviceKey(), clientName, buildAuthParams(), id, 1, 100) + AppUtils.formatTitle(context);

        new JsonRequestTask(this, RequestType.VOD_FILM_DATA, request).setCookieStore(cookieStore);
    }

    /**
     * Converts the seconds timestamp to the start of its day with AppUtils.secondsToDayDate, then
     * back to seconds for the request. requestEpg and requestEpgSilent build the same string and
     * differ from this method only in RequestType.
     */
    public void requestEpgDatabase(int channel, long timestamp) {
        Date date = new Date(timestamp * 1000);

        SimpleDateFormat format = new SimpleDateFormat(strings[2]);
        TimeZone.getDefault();
        format.setTimeZone(TimeZone.getTimeZone(strings[0]));

        Date timedDate = AppUtils.secondsToDayDate(timestamp);
        String request = String.format(strings[1], getDeviceKey(), clientName, buildAuthParams(), channel, timedDate.getTime() / 1000, 24, settings.getDetail().getHourOffset());

        new JsonRequestTask(this, RequestType.EPG_NO_DATABASE, request).setCookieStore(cookieStore);
    }

    public void setSessionId(String s) {
        sessionId = s;
    }

    /**
     * Sends nothing when pinCode is empty. The new code is passed twice and kept in parentCode,
     * but handleResponse clears parentCode on every reply, so the field holds it only until the
     * next response arrives.
     */
    public void requestParentCodeChange(String pinCode, String oldPinCode) {
        if (!pinCode.equals("")) {
            String request = String.format(strings[33], getDeviceKey(), getClientName(), oldPinCode, pinCode, pinCode, buildAuthParams());

            new JsonRequestTask(this, RequestType.SETTINGS_SET_PARENT_CODE, request).setCookieStore(cookieStore);

            parentCode = pinCode;
        }
    }

    /**
     * Sends the complete encoded VOD favourites list, not a single change. `add` only decides
     * which RequestType the reply is tagged with.
     */
    public void requestVodFavoritesUpdate(boolean add) {
        String request = String.format(strings[28], getDeviceKey(), clientName, buildAuthParams(), FavoritesList.getInstance().encodeIds(ContentCategory.VOD));
        new JsonRequestTask(this, add ? RequestType.VOD_FAVORITES_UPDATE_ADD : RequestType.VOD_FAVORITES_UPDATE_DELETE, request).setCookieStore(cookieStore);
    }

    public int getTimeShiftIndex() {
        return timeShiftIndex;
    }

    /**
     * Genre 5672 gets its own movies-data request; every other id, -1 included, goes to
     * requestVodGenre.
     */
    public void requestVodMovies(int genreId, int page) {
        if (genreId == 5672) {
            String request = String.format(strings[42], getDeviceKey(), clientName, buildAuthParams());
            new JsonRequestTask(this, RequestType.VOD_GET_MOVIES_DATA, request).setCookieStore(cookieStore);
        } else {
            requestVodGenre(genreId, page);
        }
    }

    /**
     * Maps a genre id to one filter fragment appended to the paged base request, then appends the
     * page size taken from the menu for the current grid column count.
     */
    public void requestVodGenre(int genreId, int page) {
        // fall back to the first known genre
        if (genreId == 5672 || genreId == -1) {
            // With an empty menu the id stays 5672 or -1 and reaches the generic genre filter in
            // the last else branch.
            if (state.getMenu().getItems().size() > 0) {
                genreId = state.getMenu().getItems().get(0).getCode();
            }
        }

        // A page of -1 means no page was chosen and is sent as page 1.
        int pageNumber = page == -1 ? 1 : page;
        String request = String.format(strings[10], getDeviceKey(), clientName, buildAuthParams(), pageNumber);

        // Genre 6004 filters on the current calendar year minus one, encoded as UTF-style URL text
        // through the same charset entry used elsewhere.
        if (genreId == 6004) {
            String encoded = "";
            try {
                encoded = URLEncoder.encode(String.format(strings[9], Calendar.getInstance().get(Calendar.YEAR) - 1), strings[11]);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            request = request + String.format(strings[14], encoded);
        } else if (genreId == 6007) {
            requestVodFavoritesInit();
            return;
        } else if (genreId == 6008) {
            // When no VOD favourites are stored, a table value replaces the empty id list so the
            // filter parameter is never left blank.
            String ids = FavoritesList.getInstance().encodeIds(ContentCategory.VOD);
            String filter = ids.length() == 0 ? strings[12] : ids;
            request = request + String.format(strings[8], filter);
        } else {
            request = request + String.format(strings[13], genreId);
        }

        // Needs a context, since the page size depends on AppUtils.getGridColumns(context).
        request = request + String.format(strings[7], state.getMenu().getItemsPerPage(AppUtils.getGridColumns(context)));
        new JsonRequestTask(this, RequestType.VOD_MOVIES_GENRE, request).setCookieStore(cookieStore);
    }

    /**
     * Builds the same genre filters as requestVodGenre, plus a text search for genre 6003, with a
     * fixed count of 50. Unlike requestVodGenre, it does not remap 5672 or -1 to the first menu
     * genre.
     */
    public void requestVodSearch(int genreId, int page, String query) {
        String params = "";

        // For a text search, the page parameter is left out when page is -1 rather than defaulting
        // to 1.
        if (genreId == 6003) {
            String encoded = "";
            try {
                encoded = URLEncoder.encode(query, strings[11]);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params = params + String.format(strings[44], 50);
            params = params + String.format(strings[45], encoded);
            if (page != -1) {
                params = params + String.format(strings[46], page);
            }
        } else {
            // Outside text search, a page of -1 cancels the call and no request is sent.
            if (page == -1) {
                return;
            }
            params = params + String.format(strings[44], 50);
            params = params + String.format(strings[46], page);

            if (genreId == 6004) {
                String encoded = "";
                try {
                    encoded = URLEncoder.encode(String.format(strings[9], Calendar.getInstance().get(Calendar.YEAR) - 1), strings[11]);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params = params + String.format(strings[14], encoded);
            } else if (genreId == 6007) {
                requestVodFavoritesInit();
                return;
            } else if (genreId == 6008) {
                String ids = FavoritesList.getInstance().encodeIds(ContentCategory.VOD);
                String filter = ids.length() == 0 ? strings[12] : ids;
                params = params + String.format(strings[8], filter);
            } else {
                params = params + String.format(strings[13], genreId);
            }
        }

        // The page-size fragment goes after the filled template, so it always ends the request
        // string.
        String request = String.format(strings[43], getDeviceKey(), clientName, buildAuthParams(), params)
                + String.format(strings[7], state.getMenu().getItemsPerPage(AppUtils.getGridColumns(context)));
        new JsonRequestTask(this, RequestType.VOD_MOVIES_GENRE, request).setCookieStore(cookieStore);
    }

    /**
     * Builds the same day-aligned EPG request as requestEpgDatabase, tagged RequestType.EPG.
     */
    public void requestEpg(int channel, long timestamp) {
        Date date = new Date(timestamp * 1000);

        SimpleDateFormat format = new SimpleDateFormat(strings[2]);
        TimeZone.getDefault();
        format.setTimeZone(TimeZone.getTimeZone(strings[0]));

        Date timedDate = AppUtils.secondsToDayDate(timestamp);
        String request = String.format(strings[1], getDeviceKey(), clientName, buildAuthParams(), channel, timedDate.getTime() / 1000, 24, settings.getDetail().getHourOffset());

        new JsonRequestTask(this, RequestType.EPG, request).setCookieStore(cookieStore);
    }

    /**
     * Like setTimezone, it updates the local hour offset first, and later channel, EPG and URL
     * requests send that value.
     */
    public void requestSetTimeshift(String s) {
        settings.getDetail().setHourOffset(s);
        String request = String.format(strings[38], getDeviceKey(), clientName, s, buildAuthParams());
        new JsonRequestTask(this, RequestType.SETTINGS_SET_TIMESHIFT, request).setCookieStore(cookieStore);
    }

    /**
     * Only passes `reset` through to loadChannelList.
     */
    public void reloadChannelList(boolean reset) {

        loadChannelList(reset);
    }

    public String getSessionId() {
        return sessionId;
    }

    protected void setStreamUrl(String s) {
        streamUrl = s;
    }

    public void requestSetStreamServer(String streamServer) {
        settings.getDetail().setStreamServer(streamServer);
        String s = String.format(strings[36], getDeviceKey(), clientName, streamServer, buildAuthParams());
        new JsonRequestTask(this, RequestType.SETTINGS_SET_STREAM_SERVER, s).setCookieStore(cookieStore);
    }

    /**
     * With reset, the list is fetched from the server. Without it, the callback is notified at
     * once with the cached state in channel-list mode, so a callback must already be set.
     */
    public void loadChannelList(boolean reset) {
        if (reset) {
            String request = String.format(strings[5], getDeviceKey(), clientName, buildAuthParams(), settings.getDetail().getHourOffset());

            new JsonRequestTask(this, RequestType.CHANNEL_LIST, request).setCookieStore(cookieStore);
        } else {
            state.setDisplayMode(RequestType.CHANNEL_LIST);
            callback.onContentChanged(state);
        }
    }

    /**
     * True whenever handleResponse has stored a non-null cookie store; it says nothing about
     * whether the server accepted the session.
     */
    public boolean isLoggedIn() {
        return cookieStore != null;
    }

    public void requestLogout() {
        String fmt = String.format(strings[21], getDeviceKey(), clientName, buildAuthParams());

        new JsonRequestTask(this, RequestType.LOGOUT, fmt).setCookieStore(cookieStore);
    }

    public void setUserName(String s) {
        userName = s;
    }

    /**
     * Flattens every group into one list and stamps each channel with its group's title. The
     * Channel objects themselves are changed, not copies.
     */
    public ArrayList<Channel> getAllChannels() {
        boolean skip = guard != 0;

        ArrayList<Channel> result = new ArrayList<>();

        for (int index = 0; index < channelGroups.size(); index++) {
            ArrayList<Channel> channels = channelGroups.get(index).getChannels();

            // When guard is non-zero, the first group's own list is returned as is, without group
            // titles. With no groups, the result is an empty list.
            if (skip) {
                result = channels;
                break;
            }

            for (int i = 0; i < channels.size(); i++) {
                Channel current = channels.get(i);
                current.setGroupTitle(channelGroups.get(index).getTitle());
                result.add(current);
            }

            if (skip) {
                break;
            }
        }

        return result;
    }

    public void setDeviceId(String s) {
        deviceId = s;
    }

    /**
     * The server address is the first format argument of every request, so AppUtils decides where
     * all requests go.
     */
    public String getDeviceKey() {
        return AppUtils.getServerAddress();
    }

    /**
     * A null text sends nothing. The local settings keep the lowercased value, while the request
     * carries the text exactly as given.
     */
    public void requestSetLanguage(String text) {
        if (text != null) {
            if (settings != null && settings.getDetail() != null) {

                settings.getDetail().setLanguage(text.toLowerCase());
            }

            String s = String.format(strings[6], getDeviceKey(), clientName, text, buildAuthParams());
            new JsonRequestTask(this, RequestType.SETTINGS_SET_INTERFACE_LANGUAGE, s).setCookieStore(cookieStore);
        }
    }

    public void requestVodInit() {
        String request = String.format(strings[3], getDeviceKey(), clientName, buildAuthParams());

        new JsonRequestTask(this, RequestType.VOD_INIT, request).setCookieStore(cookieStore);
    }

    /**
     * Formats the current time with the table's date pattern in the table's time zone and sends it
     * with the encoded program name. Its format arguments include no auth parameters.
     */
    public void requestEpgSearch(String programName) {
        Date date = new Date(System.currentTimeMillis());
        TimeZone zone = TimeZone.getDefault();
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(strings[0]));
        calendar.setTime(date);
        SimpleDateFormat format = new SimpleDateFormat(strings[2]);
        format.setCalendar(calendar);
        String formated = format.format(date);

        String encoded = "";

        try {
            encoded = URLEncoder.encode(programName, strings[11]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String request = String.format(strings[30], getDeviceKey(), getClientName(), formated, encoded);
        new JsonRequestTask(this, RequestType.EPG_SEARCH, request).setCookieStore(cookieStore);
    }

    /**
     * A shift index of 0 shows no label; any other index is formatted by AppUtils.
     */
    public String getTimeShiftLabel() {
        return timeShiftIndex == 0 ? "" : AppUtils.formatTimeShift(timeShiftIndex);
    }

    private String getClientName() {
        return clientName;
    }

    /**
     * Picks up the session id under the table key if the reply has one, otherwise keeps the old
     * id. The whole object then goes to AccountInfo.parse either way.
     */
    private void parseSession(JSONObject session) {
        try {
            if (session.has(strings[34])) {
                sessionId = session.getString(strings[34]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        settings.parse(session);
    }

    public void onPlayerStatus(ProgramInfo myProgramInfo, boolean b) {
    }

    public void onPlayerStatusTimed(ProgramInfo myProgramInfo, long l, boolean b) {
    }

    public Context getContext() {
        return context;
    }

    protected void setServerTime(long time) {
        serverTime = time;
    }

    private void setLoaded(boolean b) {
        loaded = b;
    }

    private void setEnabled(boolean b) {
        enabled = b;
    }

    /**
     * Creates the instance on first call and returns the same object from then on.
     */
    public static ServiceConfig getInstance() {
        if (instance == null) {
            instance = new ServiceConfig();
        }
        return instance;
    }

    /**
     * Every authenticated request includes this fragment. Until a login reply sets sessionId, it
     * carries the initial empty id.
     */
    private String buildAuthParams() {
        return String.format(strings[37], apiKey, sessionId);
    }

    /**
     * The plain template is always built and then replaced when `protect` is set. The protected
     * template inserts the code before the hour offset, and the quality suffix goes last in both.
     */
    public void requestUrl(int channelId, boolean protect, String code) {
        String request = String.format(strings[48], getDeviceKey(), clientName, buildAuthParams(), channelId, settings.getDetail().getHourOffset(), getDeviceSuffix());

        if (protect) {
            request = String.format(strings[49], getDeviceKey(), clientName, buildAuthParams(), channelId, code, settings.getDetail().getHourOffset(), getDeviceSuffix());
        }

        // The type has to match the template, because handleResponse parses the reply by
        // RequestType.
        RequestType type = !protect ? RequestType.URL : RequestType.URL_PROTECTED;

        new JsonRequestTask(this, type, request).setCookieStore(cookieStore);
    }


    /**
     * Builds the same two archive requests as requestUrlArchive; only the parameter order of the
     * two methods differs.
     */
    public void requestArchiveUrlOrdered(int channelId, boolean protect, long timestamp, String code) {
        String request = String.format(strings[18], getDeviceKey(), clientName, buildAuthParams(), channelId, timestamp, getDeviceSuffix(), settings.getDetail().getHourOffset());

        if (protect) {
            request = String.format(strings[17], getDeviceKey(), clientName, buildAuthParams(), channelId, timestamp, code, getDeviceSuffix(), settings.getDetail().getHourOffset());
        }

        RequestType type = !protect ? RequestType.URL_ARCHIVE : RequestType.URL_PROTECTED_ARCHIVE;

        new JsonRequestTask(this, type, request).setCookieStore(cookieStore);
    }

    /**
     * Every reply replaces the shared cookie store, so the next request reuses cookies from the
     * most recent response. The display mode is set from the reply's type before any parsing.
     */
    public JSONObject handleResponse(JsonRequestTask task, JSONObject item) throws InterruptedException, JSONException {
        cookieStore = task.getCookieStore();

        RequestType key = task.getRequestType();
        state.setDisplayMode(key);

        // A null reply means the request failed. The state is marked failed and onContentUpdated
        // is called, not onContentChanged.
        if (item == null) {
            parentCode = "";
            state.setFailed(true);
            callback.onContentUpdated(state);
            return null;
        }

        try {
            // The server time is read as an int and stored as a long; a read failure is logged and
            // parsing goes on.
            if (item.has(strings[24])) {
                setServerTime(item.getInt(strings[24]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // parse the payload only when the response carries no strings[27] object
        if (!item.has(strings[27])) {
            // RequestCodeMap turns the RequestType ordinal into a case code, so several request
            // types can share one parser. For example, codes 6 to 9 all go to parseUrl.
            switch (RequestCodeMap.ordinalCodes[key.ordinal()]) {
                case 1:
                    parseSession(item);
                    break;
                case 2:
                    // This code clears the cookie store, so isLoggedIn returns false afterwards.
                    cookieStore = null;
                    break;
                case 3:
                case 4:
                case 5:
                    state.loadGroups(item);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    state.parseUrl(item);
                    break;
                case 10:
                case 11:
                case 12:
                    state.parsePrograms(item);
                    break;
                case 13:
                    state.parseCurrentEpg(item);
                    break;
                case 14:
                    state.parseCategories(item);
                    break;
                case 15:
                    state.parseFilmUrl(item);
                    break;
                case 16:
                    state.parseVodPage(item);
                    break;
                case 17:
                    state.parseTvFavorites(item);
                    break;
                case 18:
                    state.parseRecentVideos(item);
                    break;
                case 19:
                    state.parseEpgSearch(item);
                    break;
                case 20:
                    break;
                case 21:
                    settings.getDetail().parseQualities(item);
                    break;
                case 22:
                case 23:
                    state.parseVodFavorites(item);
                    break;
                default:
                    break;
            }
        }

        // Cleared after every non-null reply, whether it reported success or an error.
        parentCode = "";

        boolean hasError = item.has(strings[27]);
        state.setFailed(hasError);

        // Error fields are reset before checking, so a successful reply never carries a message
        // left over from an earlier failure.
        state.setErrorCode("");
        state.setErrorMessage("");

        // Error code and message are copied only when their keys are present. The listener is then
        // told through onContentChanged with failed set.
        if (hasError) {
            JSONObject status = item.getJSONObject(strings[27]);

            if (status != null) {
                if (status.has(strings[26])) {
                    state.setErrorCode(status.getString(strings[26]));
                }
            }

            if (status.has(strings[25])) {
                state.setErrorMessage(status.getString(strings[25]));
            }

            callback.onContentChanged(state);
            return null;
        }

        item.has(strings[23]);

        // Successful replies also end in onContentChanged; this method returns null on every path.
        callback.onContentChanged(state);

        return null;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogin() {
        return userName;
    }

    /**
     * Writes two formatted lines per packet in the account settings: a title label with the packet
     * title, then a validity label with the packet URL. It reads labels from context resources, so
     * a context is required.
     */
    public String buildPacketText() {
        StringBuilder builder;
        boolean skip = guard != 0;
        Iterator<Packet> iterator;
        Packet next;

        builder = new StringBuilder();

        iterator = settings.getItems().iterator();

        while (true) {
            if (iterator.hasNext()) {
                next = iterator.next();
                builder.append(String.format(strings[19], context.getResources().getString(R.string.title), next.getTitle()));
                builder.append(String.format(strings[20], context.getResources().getString(R.string.packet_valid), next.getUrl()));

                // When guard is non-zero, only the first packet is written.
                if (skip) {
                    break;
                }
            } else {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * An empty bookmarks string selects the plain film-URL template; otherwise the bookmarks are
     * added as an extra argument. In both templates the video id comes before the auth parameters.
     */
    public void requestVodFilmUrl(int videoId, String bookmarks) {
        String request = "";
        String request1 = String.format(strings[40], getDeviceKey(), clientName, videoId, buildAuthParams());

        if (!bookmarks.equals("")) {
            request = String.format(strings[41], getDeviceKey(), clientName, videoId, buildAuthParams(), bookmarks);
        } else {
            request = request1;
        }

        new JsonRequestTask(this, RequestType.VOD_FILM_URL, request).setCookieStore(cookieStore);
    }

    /**
     * Builds the same day-aligned EPG request as requestEpg, tagged EPG_SILENT so the reply can be
     * handled apart from a visible EPG load.
     */
    public void requestEpgSilent(int channel, long timestamp) {
        Date date = new Date(timestamp * 1000);

        SimpleDateFormat format = new SimpleDateFormat(strings[2]);
        TimeZone.getDefault();
        format.setTimeZone(TimeZone.getTimeZone(strings[0]));

        Date timedDate = AppUtils.secondsToDayDate(timestamp);
        String request = String.format(strings[1], getDeviceKey(), clientName, buildAuthParams(), channel, timedDate.getTime() / 1000, 24, settings.getDetail().getHourOffset());

        new JsonRequestTask(this, RequestType.EPG_SILENT, request).setCookieStore(cookieStore);
    }

    /**
     * Uses the same template as loadChannelList(true) but a separate RequestType for the first
     * load.
     */
    public void requestChannelListFirstTime() {
        String request = String.format(strings[5], getDeviceKey(), clientName, buildAuthParams(), settings.getDetail().getHourOffset());
        new JsonRequestTask(this, RequestType.CHANNEL_LIST_FIRST_TIME, request).setCookieStore(cookieStore);
    }

    public void requestRadioList() {
        String fmt = String.format(strings[29], getDeviceKey(), clientName, buildAuthParams());
        new JsonRequestTask(this, RequestType.RADIO_LIST, fmt).setCookieStore(cookieStore);
    }

    /**
     * Chooses the plain or code-protected archive template; the protected one puts the code right
     * after the timestamp.
     */
    public void requestUrlArchive(int channelId, long timestamp, boolean protect, String code) {
        String url = String.format(strings[18], getDeviceKey(), clientName, buildAuthParams(), channelId, timestamp, getDeviceSuffix(), settings.getDetail().getHourOffset());

        if (protect) {
            url = String.format(strings[17], getDeviceKey(), clientName, buildAuthParams(), channelId, timestamp, code, getDeviceSuffix(), settings.getDetail().getHourOffset());
        }

        RequestType type = !protect ? RequestType.URL_ARCHIVE : RequestType.URL_PROTECTED_ARCHIVE;

        new JsonRequestTask(this, type, url).setCookieStore(cookieStore);
    }

    /**
     * The reply to this request goes to AccountInfo's quality parser, not to the content state.
     */
    public void requestQualityList() {
        String url = String.format(strings[16], getDeviceKey(), clientName, buildAuthParams());
        new JsonRequestTask(this, RequestType.GET_QUALITY_TV, url).setCookieStore(cookieStore);
    }

    /**
     * Scans the map for a matching id and returns "" when none matches. With guard non-zero, only
     * the first entry is checked before stopping.
     */
    public String getChannelName(int channelId) {
        String name = "";

        boolean b = guard != 0;

        for (Map.Entry<Integer, String> t : channelNames.entrySet()) {
            if (t.getKey().intValue() == channelId) {
                name = t.getValue();

                if (!b) {
                    return name;
                }
            }

            if (b) {
                break;
            }
        }

        return name;
    }

    public AccountInfo getSettings() {
        return settings;
    }

    public void requestFavoritesGet() {
        String request = String.format(strings[22], getDeviceKey(), clientName, buildAuthParams());

        new JsonRequestTask(this, RequestType.FAVORITES_GET, request).setCookieStore(cookieStore);
    }

    /**
     * Adds the saved quality code only when the account settings offer a quality that matches the
     * context. Otherwise it returns "", and the request goes out without that part.
     */
    public String getDeviceSuffix() {
        String selected = "";

        if (ServiceConfig.getInstance().getSettings() != null
                && ServiceConfig.getInstance().getSettings().getDetail() != null
                && ServiceConfig.getInstance().getSettings().getDetail().hasMatchingQuality(getContext())) {

            selected = AppUtils.getSavedCode(getContext());
            selected = String.format(strings[4], selected);
        }

        return selected;
    }

    /**
     * Like the VOD update, this sends the complete encoded TV favourites list.
     */
    public void requestTvFavoritesUpdate() {
        String text = String.format(strings[31], getDeviceKey(), clientName, buildAuthParams(), FavoritesList.getInstance().encodeIds(ContentCategory.TV));

        new JsonRequestTask(this, RequestType.FAVORITES_UPDATE, text).setCookieStore(cookieStore);
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * A one-character input is XORed with 41 before decrypt runs; longer inputs are passed through
     * unchanged.
     */
    private static char[] toCharBuffer(String value) {
        char[] chars = value.toCharArray();

        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 41);
        }

        return chars;
    }

    /**
     * XORs each char in place with a key chosen by its index modulo 5, and index remainders of 4
     * keep the default 41. For example, index 7 gives 7 % 5 = 2 and key 26. The result is
     * interned, so equal outputs share one String object.
     */
    private static String decrypt(char[] text) {
        int length = text.length;

        for (int i = 0; length > i; i++) {
            int key = 41;

            switch (i % 5) {
                case 0: {
                    key = 10;
                    break;
                }
                case 1: {
                    key = 72;
                    break;
                }
                case 2: {
                    key = 26;
                    break;
                }
                case 3: {
                    key = 120;
                    break;
                }
            }

            char code = text[i];
            text[i] = (char) (code ^ key);
        }

        return new String(text).intern();
    }
    /**
     * Table of request templates, JSON keys, the date pattern, the time zone id and the charset
     * name, indexed by position throughout the class. Moving an entry changes every request that
     * uses its index.
     */
    private static final String[] strings = {
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer("")),
            decrypt(toCharBuffer(""))
    };

    public String getDeviceId() {
        return deviceId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean getLoaded() {
        return loaded;
    }

    /**
     * Needed by requestVodGenre, requestVodSearch, requestFilmData, buildPacketText and
     * getDeviceSuffix, so it must be set before any of them runs.
     */
    public void setContext(Context activity) {
        context = activity;
    }

    /**
     * Receives every handleResponse notification and the cached-state call in loadChannelList.
     * Without it, those calls throw on the null field.
     */
    public void setCallback(ServiceListener callback) {
        this.callback = callback;
    }

    public ContentLibrary getState() {
        return state;
    }

    public void setApiKey(String s) {
        apiKey = s;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Hex-encodes userName and deviceId, joins the two and hex-encodes the result, so setUserName
     * and setDeviceId must come first. A null cookie store means login never sends cookies from an
     * earlier session.
     */
    public void requestLogin() {
        String hash = AppUtils.toHexString(AppUtils.toHexString(userName) + AppUtils.toHexString(deviceId));

        String text = String.format(strings[15], getDeviceKey(), clientName, userName, hash);

        new JsonRequestTask(this, RequestType.LOGIN, text).setCookieStore(null);
    }
}
