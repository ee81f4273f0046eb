/*
 * Holds the parsed state of a TV and video-on-demand client: channel groups, programme lists, live
 * EPG data, video pages, categories and playback URLs, each filled by a parse or load method from
 * an org.json object and read back through getters. loadGroups must run first, because it builds
 * the group list and the combined channel list that findChannelById, findChannelByNumber,
 * parsePrograms, parseEpgSearch and getCurrentEpgChannels look up. The combined list in the group
 * with index 5668 holds copies of the channels of every other group. Updates such as updateChannel
 * and the timestamp setters therefore walk every group, so that the copies and the group entries
 * stay in step. JSON keys and some texts come from the shared static strings table, which is built
 * once when the class is initialised.
 */
package de.almenex.TelepromTVBox.service;

import android.graphics.Color;

import de.almenex.TelepromTVBox.AppUtils;
import de.almenex.TelepromTVBox.FavoritesList;
import de.almenex.TelepromTVBox.RequestType;
import de.almenex.TelepromTVBox.ContentCategory;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is not synchronised; each parse method clears its own list before refilling it, so a reader sees
 * either the old or the partly rebuilt contents.
 */
public class ContentLibrary {
    /**
     * Channel ids in response order from the last parseCurrentEpg call, including ids that match
     * no known channel.
     */
    private ArrayList<Integer> currentEpgIds;
    /**
     * Filled by loadGroups: six fixed groups come first in a set order, then the groups from the
     * server response.
     */
    private ArrayList<ChannelGroup> groups;
    /**
     * Rebuilt from the VOD catalogue items by parseCategories.
     */
    private ArrayList<IdName> categories;
    private String errorCode;
    private String url;
    private String baseUrl;
    private String sessionToken;
    private String errorMessage;
    private String filmUrl;
    /**
     * Channel copies produced by parseEpgSearch, one per qualifying programme entry, so one
     * channel id may appear several times.
     */
    private ArrayList<Channel> channels;
    private ArrayList<Program> programs;
    private ArrayList<Video> videos;
    private ArrayList<Video> recentVideos;
    /**
     * Stays 1 unless the last parseVodPage found a following page.
     */
    private int pageCount;
    private ProgramInfo info;
    private VodCatalog menu;
    private RequestType displayMode;
    private boolean failed;

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public RequestType getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(RequestType displayMode) {
        this.displayMode = displayMode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getUrl() {
        return url;
    }

    public String getFilmUrl() {
        return filmUrl;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ArrayList<ChannelGroup> getGroups() {
        return groups;
    }

    public ArrayList<Program> getPrograms() {
        return programs;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public ArrayList<Video> getRecentVideos() {
        return recentVideos;
    }

    public ProgramInfo getInfo() {
        return info;
    }

    public int getPageCount() {
        return pageCount;
    }

    public VodCatalog getMenu() {
        return menu;
    }

    /**
     * Maps the ids from the last parseCurrentEpg call to channels in the combined group, keeping
     * their order; ids with no matching channel are dropped, and duplicate ids yield duplicate
     * entries.
     */
    public ArrayList<Channel> getCurrentEpgChannels() {
        ArrayList<Channel> result = new ArrayList<>();
        if (currentEpgIds != null) {
            for (int id : currentEpgIds) {
                Channel channel = findChannelById(id);
                if (channel != null) {
                    result.add(channel);
                }
            }
        }
        return result;
    }

    /**
     * Walks the server groups in list order and keeps the first channel seen for each channel id.
     * A channel listed in groups A and B is returned once, as the entry from A. The cost is
     * quadratic in the number of channels, because each candidate is checked against the result so
     * far.
     */
    public ArrayList<Channel> collectUniqueChannels() {
        ArrayList<Channel> result = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            // Skip the fixed groups, only real channel groups are collected
            if (groups.get(i).getIndex() == 5668
                    || groups.get(i).getIndex() == 5669
                    || groups.get(i).getIndex() == 5671
                    || groups.get(i).getIndex() == 5675
                    || groups.get(i).getIndex() == 5672
                    || groups.get(i).getIndex() == 5677) {
                continue;
            }

            ArrayList<Channel> currentChannels = groups.get(i).getChannels();

            for (int j = 0; j < currentChannels.size(); j++) {
                // The id comparison replaces an equals check, so different Channel objects with
                // the same id count as duplicates.
                if (!containsChannelId(result, currentChannels.get(j))) {
                    result.add(currentChannels.get(j));
                }
            }
        }

        return result;
    }

    /**
     * Tolerates null entries in the list, but not a null element.
     */
    private boolean containsChannelId(ArrayList<Channel> channels, Channel element) {
        boolean result = false;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i) != null && channels.get(i).getChannelId() == element.getChannelId()) {
                result = true;
                break;
            }
        }

        return result;
    }

    // Decodes an entry of the string table
    private static String decode(char[] param) {
        int extracted = param.length;
        char xorKey;
        for (int i = 0; extracted > i; ++i) {
            switch (i % 5) {
                default:
                    xorKey = (char) 106;
                    break;
                case 3:
                    xorKey = (char) 57;
                    break;
                case 0:
                    xorKey = (char) 125;
                    break;
                case 2:
                    xorKey = (char) 58;
                    break;
                case 1:
                    xorKey = (char) 53;
            }
            param[i] ^= xorKey;
        }
        return (new String(param)).intern();
    }

    /**
     * Returns a new array from the string. A single-character input gets one extra XOR with the
     * key that decode uses for positions 1 and 4 and beyond, before decode is applied.
     */
    private static char[] toChars(String
                                    chars) {
        char[] encrypted = chars.toCharArray();
        if (encrypted.length == 1) {
            encrypted[0] = (char) (encrypted[0] ^ 106);
        }
        return encrypted;
    }

    /**
     * Unlike collectUniqueChannels, only the group with index 5672 is skipped, so the combined
     * copies and the per-group entries can both be returned. A channel kept from several groups is
     * added once per group. Each kept channel is changed in place: its group title becomes the
     * title of the group it was reached through, and its favourite flag is set again from the TV
     * favourites list.
     */
    public ArrayList<Channel> collectMatchingChannels() {
        ArrayList<Channel> result = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getIndex() == 5672) {
                continue;
            }

            ArrayList<Channel> currentChannels = groups.get(i).getChannels();
            for (int j = 0; j < currentChannels.size(); j++) {
                Channel currentChannel = currentChannels.get(j);
                // Only channels whose qualities AppUtils.hasMatchingQuality accepts for the
                // configured context are returned.
                if (AppUtils.hasMatchingQuality(currentChannel.getQualities(), ServiceConfig.getInstance().getContext())) {
                    currentChannel.setGroupTitle(groups.get(i).getTitle());
                    // The flag is reset first, so a stale true is cleared when the favourites list
                    // no longer has the channel.
                    currentChannel.setFavorite(false);
                    if (FavoritesList.getInstance().hasEntry(currentChannel.getChannelId(), ContentCategory.TV)) {
                        currentChannel.setFavorite(true);
                    }
                    result.add(currentChannel);
                }
            }
        }

        return result;
    }

    /**
     * Returns a new list with the channels of the first group that has index 5668, or an empty
     * list when no such group exists; the Channel objects themselves are shared, not copied.
     */
    public ArrayList<Channel> getMainChannels() {
        ArrayList<Channel> result = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getIndex() == 5668) {
                ArrayList<Channel> currentChannels = groups.get(i).getChannels();
                for (int j = 0; j < currentChannels.size(); j++) {
                    result.add(currentChannels.get(j));
                }
                break;
            }
        }

        return result;
    }

    /**
     * Shallow copy, so callers can change the returned list without touching the stored
     * categories.
     */
    public ArrayList<IdName> getCategories() {
        ArrayList<IdName> result = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            result.add(categories.get(i));
        }
        return result;
    }

    /**
     * Touches every group, the combined group included, so copies and originals end up with the
     * same value.
     */
    public void setAllChannelTimestamps(long value) {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                ArrayList<Channel> currentChannels = groups.get(i).getChannels();
                if (currentChannels != null) {
                    for (int j = 0; j < currentChannels.size(); j++) {
                        if (currentChannels.get(j) != null) {
                            currentChannels.get(j).setTimestamp(value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts on the EPG search results only, not on the groups; every result with that id is
     * updated, since one channel can appear once per found programme.
     */
    public void setChannelFavorite(long id, boolean value) {
        if (channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                Channel current = channels.get(i);
                if (current != null && current.getChannelId() == id) {
                    current.setFavorite(value);
                }
            }
        }
    }

    /**
     * Skips the group with index 5671 and updates every matching entry in the other groups, the
     * combined copies included.
     */
    public void setChannelFavoriteInGroups(long id, boolean value) {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getIndex() == 5671) {
                    continue;
                }

                ArrayList<Channel> currentChannels = groups.get(i).getChannels();

                for (int j = 0; j < currentChannels.size(); j++) {
                    Channel current = currentChannels.get(j);
                    if (current != null && current.getChannelId() == id) {
                        current.setFavorite(value);
                    }
                }
            }
        }
    }

    /**
     * Starts with empty strings and lists, pageCount 1 and display mode NONE, so getters return
     * non-null values before any parse call.
     */
    public ContentLibrary() {
        programs = new ArrayList<>();
        currentEpgIds = new ArrayList<>();
        baseUrl = "";
        sessionToken = "";
        url = "";
        errorCode = "";
        errorMessage = "";
        filmUrl = "";
        groups = new ArrayList<>();
        menu = new VodCatalog();
        videos = new ArrayList<>();
        recentVideos = new ArrayList<>();
        categories = new ArrayList<>();
        channels = new ArrayList<>();
        programs = new ArrayList<>();
        pageCount = 1;
        failed = false;
        displayMode = RequestType.NONE;
    }

    /**
     * Resets url and returns it. An empty string results when obj is null, when obj has the key at
     * strings[21], when the value at strings[20] is missing, or when that value equals
     * strings[27]. Otherwise strings[18] is replaced by strings[17], and the text before the first
     * match of the regular expression strings[19] is kept.
     */
    public String parseUrl(JSONObject obj) {
        url = "";
        if (obj != null && !obj.has(strings[21])) {
            try {
                url = obj.getString(strings[20]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!url.equals(strings[27])) {
                url = url.replace(strings[18], strings[17]);
                // String.split takes a regular expression, so any regex meta-characters in
                // strings[19] are interpreted.
                url = url.split(strings[19])[0];
            } else {
                url = "";
            }
        }
        return url;
    }

    /**
     * Only the first element of the array under strings[0] is read. A missing or empty array, or a
     * missing list under strings[2], makes a JSONException propagate after programs has already
     * been cleared.
     */
    public void parsePrograms(JSONObject obj) throws JSONException {
        programs.clear();
        if (obj.has(strings[0])) {
            JSONArray programRoot = null;
            try {
                programRoot = obj.getJSONArray(strings[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (programRoot != null) {
                JSONObject chunk = programRoot.getJSONObject(0);
                if (chunk != null) {
                    // Every programme in the chunk gets the same update time: the integer at
                    // strings[1], or the last-seen value of the channel found by id at strings[3],
                    // which takes precedence.
                    long updatedAt = 0L;
                    if (chunk.has(strings[1])) {
                        updatedAt = chunk.getInt(strings[1]);
                    }
                    if (chunk.has(strings[3])) {
                        Channel matchedChannel = findChannelById(chunk.getInt(strings[3]));
                        if (matchedChannel != null) {
                            updatedAt = matchedChannel.getLastSeen();
                        }
                    }
                    JSONArray list = chunk.getJSONArray(strings[2]);

                    if (list != null && list.length() > 0) {
                        for (int current = 0; current < list.length(); ++current) {
                            // A programme that fails to parse is skipped on its own; the rest of
                            // the list is still added.
                            try {
                                Program program = new Program(list.getJSONObject(current));
                                program.setLastUpdated(updatedAt);
                                programs.add(program);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Flattens search results into channel copies: for each channel entry, each of its programmes
     * with a start and a title produces one copy of the known channel. That copy carries the
     * programme's start time and title, offset 0 and number -1.
     */
    public void parseEpgSearch(JSONObject obj) throws JSONException {
        channels.clear();
        if (obj.has(strings[15])) {
            JSONArray channelRoot = obj.getJSONArray(strings[15]);
            if (channelRoot != null) {
                for (int i = 0; i < channelRoot.length(); ++i) {
                    JSONObject current = channelRoot.getJSONObject(i);
                    if (current != null && current.has(strings[14]) && current.has(strings[3])) {
                        long channelId = -1;
                        try {
                            // The id arrives as a string; when it is not numeric, -1 is kept and
                            // passed to findChannelById below.
                            channelId = Long.valueOf(current.getString(strings[3]));
                        } catch (NumberFormatException e) {
                            // keep -1 for a non-numeric id
                        }

                        JSONArray programRoot = current.getJSONArray(strings[14]);
                        for (int j = 0; j < programRoot.length(); ++j) {
                            // Reuses the outer variable for the programme object; this is harmless
                            // because channelId was already taken from the channel entry.
                            current = programRoot.getJSONObject(j);
                            if (current != null && current.has(strings[13]) && current.has(strings[16])) {
                                String startText = current.getString(strings[13]);
                                String currentShowTitle = current.getString(strings[16]);

                                Channel originalChannel = findChannelById(channelId);
                                if (originalChannel != null) {
                                    // Only channels for which isSelected is true produce results.
                                    if (originalChannel.isSelected()) {
                                        long startTime = 0L;
                                        try {
                                            startTime = Long.valueOf(startText);
                                        } catch (NumberFormatException e) {
                                            // keep 0, the entry is skipped
                                        }

                                        // A start of 0, from a missing or non-numeric value, is
                                        // rejected before AppUtils.isRecent decides whether the
                                        // programme is recent enough to keep.
                                        if (startTime != 0 && AppUtils.isRecent(startTime)) {
                                            Channel channel = new Channel(originalChannel);
                                            channel.setStartTime(startTime);
                                            channel.setOffset(0L);
                                            channel.setNumber(-1);
                                            channel.setCurrentShow(currentShowTitle);
                                            channels.add(channel);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies live EPG data to every copy of each channel through updateChannel, and records the
     * ids in response order. The id at strings[3] is required: when it is missing, a JSONException
     * aborts the parse, and the ids already collected stay in currentEpgIds.
     */
    public void parseCurrentEpg(JSONObject obj) throws JSONException {
        currentEpgIds.clear();
        if (obj.has(strings[0])) {
            JSONArray programWrapper = obj.getJSONArray(strings[0]);
            if (programWrapper != null) {
                for (int i = 0; i < programWrapper.length(); ++i) {
                    JSONObject current = programWrapper.getJSONObject(i);
                    if (current != null) {
                        // Defaults of an empty title and 0 times are written to the channel when
                        // the current or next show object is absent, so old values are overwritten
                        // instead of kept.
                        int lastSeen = 0;
                        String currentShow = "";
                        int currentStartedAt = 0;
                        int currentOffset = 0;
                        String nextShow = "";
                        int nextStartedAt = 0;
                        int nextOffset = 0;

                        if (current.has(strings[1])) {
                            lastSeen = current.getInt(strings[1]);
                        }

                        int channelId = current.getInt(strings[3]);
                        // An id of -1 is neither applied nor recorded.
                        if (channelId != -1) {
                            if (current.has(strings[24])) {
                                JSONObject currentShowData = current.getJSONObject(strings[24]);
                                if (currentShowData != null) {
                                    currentShow = currentShowData.getString(strings[22]);
                                    currentStartedAt = currentShowData.getInt(strings[23]);
                                    currentOffset = currentShowData.getInt(strings[25]);
                                }
                            }
                            if (current.has(strings[26])) {
                                JSONObject nextShowData = current.getJSONObject(strings[26]);
                                if (nextShowData != null) {
                                    nextShow = nextShowData.getString(strings[22]);
                                    nextStartedAt = nextShowData.getInt(strings[23]);
                                    nextOffset = nextShowData.getInt(strings[25]);
                                }
                            }
                            // The next show's start is stored as the channel's end time, and its
                            // offset as the delay.
                            updateChannel(channelId, currentShow, currentStartedAt, currentOffset, lastSeen,
                                    nextShow, nextStartedAt, nextOffset);
                            currentEpgIds.add(channelId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds videos for one page. A marker item for the previous page goes first when the
     * current page is above 1, and a marker for the next page goes last when one exists. A null
     * content leaves an empty list and pageCount 1.
     */
    public void parseVodPage(JSONObject content) throws JSONException {
        videos.clear();
        pageCount = 1;

        if (content == null) {
            return;
        }

        int currentPage = 1;
        boolean hasPreviousPage = false;
        boolean hasMoreChunks = false;
        if (content.has(strings[12])) {
            JSONObject paging = content.getJSONObject(strings[12]);
            if (paging.has(strings[9]) && paging.has(strings[11])) {
                int perPage = paging.getInt(strings[9]);
                int totalAmount = paging.getInt(strings[11]);
                if (totalAmount != 0) {
                    // Rounds up: 45 items at 20 per page gives 45 / 20 = 2 with remainder 5, so 3
                    // pages. A total of 0 keeps the count at 1.
                    pageCount = totalAmount / perPage;
                    if (totalAmount % perPage != 0) {
                        pageCount += 1;
                    }
                }
            }
            if (paging.has(strings[10])) {
                currentPage = paging.getInt(strings[10]);
                hasPreviousPage = currentPage > 1;
                // With 3 pages, page 2 has both markers, and page 3 has only the previous-page
                // marker because 3 + 1 > 3.
                hasMoreChunks = (currentPage + 1) <= pageCount;
            }
        }

        JSONArray contentRoot = null;
        try {
            // A missing item array is reported and leaves only the page markers in the list.
            contentRoot = content.getJSONArray(strings[5]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (hasPreviousPage) {
            Video headerElement = new Video();
            headerElement.setPreviousPageItem();
            videos.add(headerElement);
        }

        if (contentRoot != null) {
            for (int i = 0; i < contentRoot.length(); ++i) {
                Video video = new Video();

                // A video that fails to parse is skipped, while the others on the page are kept.
                try {
                    video.fromJson(contentRoot.getJSONObject(i));
                    videos.add(video);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (hasMoreChunks) {
            Video footerElement = new Video();
            footerElement.setNextPageItem();
            videos.add(footerElement);
            // Returning here keeps the computed pageCount, which is the only path where it can
            // stay above 1.
            return;
        }

        // Without a following page the page count is reset
        pageCount = 1;
    }

    /**
     * Rebuilds all groups and the combined channel list from the response. The base URL is read
     * from the nested object under strings[6], if present, and keeps its previous value otherwise.
     */
    public void loadGroups(JSONObject data) {
        groups.clear();
        JSONObject linkData = null;
        try {
            if (data.has(strings[6])) {
                linkData = data.getJSONObject(strings[6]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (linkData != null && linkData.has(strings[4])) {
                baseUrl = linkData.getString(strings[4]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fixed groups; the first one collects a copy of every channel
        ChannelGroup allGroup = new ChannelGroup();
        allGroup.setIndex(5668);
        allGroup.setTitle(AppUtils.allGroups);
        groups.add(allGroup);

        ChannelGroup vodGroup = new ChannelGroup();
        vodGroup.setIndex(5672);
        vodGroup.setTitle(AppUtils.vod);
        groups.add(vodGroup);

        ChannelGroup favorites = new ChannelGroup();
        favorites.setIndex(5669);
        favorites.setTitle(AppUtils.favorites);
        groups.add(favorites);

        ChannelGroup favPrograms = new ChannelGroup();
        favPrograms.setIndex(5675);
        favPrograms.setTitle(AppUtils.favPrograms);
        groups.add(favPrograms);

        ChannelGroup search = new ChannelGroup();
        search.setIndex(5671);
        search.setTitle(AppUtils.searchResults);
        groups.add(search);

        ChannelGroup recent = new ChannelGroup();
        recent.setIndex(5677);
        recent.setTitle(AppUtils.recentPrograms);
        groups.add(recent);

        JSONArray rawGroups = null;
        if (data != null) {
            try {
                rawGroups = data.getJSONArray(strings[5]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        boolean groupAssigned = false;
        if (rawGroups != null && rawGroups.length() > 0) {
            for (int i = 0; i < rawGroups.length(); ++i) {
                // A group whose JSON fails to parse is still added, with whatever fromJson filled
                // in before failing.
                ChannelGroup current = new ChannelGroup();

                try {
                    current.fromJson(rawGroups.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Colours follow the group's position in the server list, not its index value.
                current.setColor(AppUtils.getColor(i));
                groups.add(current);

                if (!groupAssigned) {
                    groupAssigned = true;
                }

            }
        }
        // Color.parseColor throws IllegalArgumentException when strings[7] is not a colour it
        // accepts.
        int unknownColor = Color.parseColor(strings[7]);

        // Every group except the combined one is walked. Each channel gets its group's title and
        // colour, plus the base URL as summary. A copy coloured with the default colour is then
        // added to the combined group, and both objects get the same favourite flag from the TV
        // favourites list.
        for (int i = 0; i < groups.size(); i++) {
            ChannelGroup current = groups.get(i);
            if (current != null) {
                if (current.getIndex() == 5668) {
                    continue;
                }

                ArrayList<Channel> currentChannels = current.getChannels();
                for (int j = 0; j < currentChannels.size(); j++) {
                    Channel currentChannel = currentChannels.get(j);
                    currentChannel.setSummary(baseUrl);
                    currentChannel.setGroupTitle(current.getTitle());
                    currentChannel.setColor(current.getColor());
                    Channel mainChannel = new Channel(currentChannel);
                    mainChannel.setColor(unknownColor);
                    mainChannel.setFavorite(false);
                    currentChannel.setFavorite(false);

                    if (FavoritesList.getInstance().hasEntry(mainChannel.getChannelId(), ContentCategory.TV)) {
                        mainChannel.setFavorite(true);
                        currentChannel.setFavorite(true);
                    }
                    // contains relies on Channel.equals, so a channel present in two groups is
                    // added once only when its copies compare equal.
                    if (!allGroup.getChannels().contains(mainChannel)) {
                        allGroup.getChannels().add(mainChannel);
                    }
                }
            }
        }

        // The comparator gets this library, so it may look up library state while sorting.
        Collections.sort(allGroup.getChannels(), new ChannelNumberComparator(this));
    }

    /**
     * Searches the first group with index 5668, so the result is the combined copy, not the entry
     * inside the channel's own group. Returns null before loadGroups has run or when no channel
     * has the id.
     */
    public Channel findChannelById(long id) {
        Channel result = null;
        int groupIndex = -1;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getIndex() == 5668) {
                groupIndex = i;
                break;
            }
        }

        if (groupIndex != -1) {
            ArrayList<Channel> currentChannels = groups.get(groupIndex).getChannels();
            // the last matching channel wins
            for (int i = 0; i < currentChannels.size(); i++) {
                if (currentChannels.get(i).getChannelId() == id) {
                    result = currentChannels.get(i);
                }
            }
        }

        return result;
    }

    /**
     * Unlike findChannelById, the first channel with the number is returned.
     */
    public Channel findChannelByNumber(long number) {
        Channel result = null;
        int groupIndex = -1;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getIndex() == 5668) {
                groupIndex = i;
                break;
            }
        }

        if (groupIndex != -1) {
            ArrayList<Channel> currentChannels = groups.get(groupIndex).getChannels();
            for (int i = 0; i < currentChannels.size(); i++) {
                if (currentChannels.get(i).getNumber() == number) {
                    result = currentChannels.get(i);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Sets the timestamp of every channel, in every group, whose id is contained in
     * recentChannels; a null or empty list changes nothing.
     */
    public void setChannelTimestamps(ArrayList<Integer> recentChannels, long value) {
        if (recentChannels == null) {
            return;
        }
        if (recentChannels.size() == 0) {
            return;
        }

        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                ArrayList<Channel> currentChannels = groups.get(i).getChannels();
                if (currentChannels != null) {
                    for (int j = 0; j < currentChannels.size(); j++) {
                        if (currentChannels.get(j) != null) {
                            if (recentChannels.contains(currentChannels.get(j).getChannelId())) {
                                currentChannels.get(j).setTimestamp(value);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes to every copy of the channel across all groups, so the combined list and the
     * per-group lists show the same EPG data.
     */
    public void updateChannel(int id, String showTitle, int startTime, int offset, int lastSeen, String nextTitle,
                              int nextStartH, int nextOffset) {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                ArrayList<Channel> channels = groups.get(i).getChannels();

                if (channels != null) {
                    for (int j = 0; j < channels.size(); j++) {
                        Channel currentChannel = channels.get(j);
                        if (currentChannel != null) {
                            if (currentChannel.getChannelId() == id) {
                                currentChannel.setCurrentShow(showTitle);
                                currentChannel.setStartTime(startTime);
                                currentChannel.setOffset(offset);
                                currentChannel.setLastSeen(lastSeen);
                                currentChannel.setNextShow(nextTitle);
                                currentChannel.setEndTime(nextStartH);
                                currentChannel.setDelay(nextOffset);
                            }
                        }
                    }
                }
            }
        }
    }

    public ArrayList<Integer> getCurrentEpgIds() {
        return currentEpgIds;
    }

    /**
     * Returns the timestamp of the first match in group order, which is the combined copy when the
     * combined group exists; 0 means no channel had the id.
     */
    public long getChannelTimestamp(int id) {
        long result = 0;

        boolean found = false;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                ArrayList<Channel> channels = groups.get(i).getChannels();

                if (channels != null) {
                    for (int j = 0; j < channels.size(); j++) {
                        Channel currentChannel = channels.get(j);
                        if (currentChannel != null) {
                            if (currentChannel.getChannelId() == id) {
                                found = true;
                                result = currentChannel.getTimestamp();
                                break;
                            }
                        }
                    }
                }
                if (found) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Works like parseUrl, except that it rejects only an empty value, not strings[27], and stores
     * the result without returning it.
     */
    public void parseFilmUrl(JSONObject params) throws JSONException {
        filmUrl = "";
        try {
            if (params != null && !params.has(strings[21])) {
                filmUrl = params.getString(strings[20]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!filmUrl.equals("")) {
            filmUrl = filmUrl.replace(strings[18], strings[17]);
            filmUrl = filmUrl.split(strings[19])[0];
        }
    }

    /**
     * Replaces the TV favourites with the value at strings[8]; when that key is absent, the
     * current favourites stay as they are.
     */
    public void parseTvFavorites(JSONObject obj) throws JSONException {
        if (obj.has(strings[8])) {
            FavoritesList.getInstance().replaceEntries(obj.getString(strings[8]), ContentCategory.TV);
        }
    }

    public void parseVodFavorites(JSONObject obj) throws JSONException {
        if (obj.has(strings[8])) {
            FavoritesList.getInstance().replaceEntries(obj.getString(strings[8]), ContentCategory.VOD);
        }
    }

    /**
     * Unlike parseVodPage, one bad entry throws and stops the loop, leaving the videos parsed
     * before it in recentVideos.
     */
    public void parseRecentVideos(JSONObject obj) throws JSONException {
        recentVideos.clear();
        if (obj.has(strings[5])) {
            JSONArray videoRoot = obj.getJSONArray(strings[5]);
            for (int i = 0; i < videoRoot.length(); ++i) {
                Video video = new Video();
                video.fromJson(videoRoot.getJSONObject(i));
                recentVideos.add(video);
            }
        }
    }

    /**
     * Clears the catalogue and categories first. When obj is null, both stay empty; when the
     * object under strings[5] is missing, menu.parse receives null.
     */
    public void parseCategories(JSONObject obj) throws JSONException {
        menu.clear();
        categories.clear();
        if (obj != null) {
            JSONObject menuData = null;
            try {
                menuData = obj.getJSONObject(strings[5]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            menu.parse(menuData);
            // Categories mirror the catalogue items in order, each taken from an item's code and
            // message.
            for (Genre entry : menu.getItems()) {
                categories.add(new IdName(entry.getCode(), entry.getMessage()));
            }
        }
    }

    /**
     * Built once during class initialisation, before any instance method can run; its indices
     * serve as JSON keys and texts throughout the class, and the order of the entries must match
     * those indices.
     */
    private static final String[] strings = {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
}
