/*
 * Holds one TV channel's listing data and passes it between Android components as a Parcelable. A
 * channel starts with defaults and is then filled from a server JSON object by updateFromJson.
 * That method reads the top-level fields, tags and quality streams, then hands the epg sub-objects
 * for the current and next show to applyJson. Equality and hashing use only channelId, so two
 * instances with the same id count as one channel in sets and maps. The Parcel constructor and
 * writeToParcel must keep the same field order, and both also read or change the shared static
 * values ServiceConfig.revision and ChannelsActivity.revolving_y.
 */
package de.almenex.TelepromTVBox.service;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import de.almenex.TelepromTVBox.ChannelsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Parcelable {
    /**
     * Android looks up this public static field by name when it rebuilds Channel instances from a
     * Parcel.
     */
    @Flag
    public static final Creator<Channel> CREATOR = new ChannelCreator();
    /**
     * JSON keys and format patterns used throughout the class, each built once at class load by
     * passing a literal through toChars and then decode. Code refers to them only by index, so
     * reordering the entries changes which key every lookup reads.
     */
    private static final String[] encodedStrings = new String[]{
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),};
    private String title;
    private String currentShow;
    private String nextShow;
    private String name;
    private String subtitle;
    private long startTime;
    private long endTime;
    private long offset;
    private long delay;
    private boolean hidden;
    private String url;
    private boolean selected;
    private boolean protectedChannel;
    private int channelId;
    private int color;
    private int number;
    private String summary;
    private String groupTitle;
    private boolean favorite;
    private long timestamp; //date the channel was updated
    /**
     * Filled from the epg object in updateFromJson, not from the channel's top-level fields.
     */
    private long lastSeen;
    private String info;
    /**
     * Filled by parseTags and searched by hasTag; the copy constructor gives each copy its own
     * list.
     */
    private ArrayList<String> tags;
    private ArrayList<QualityTV> qualities;

    /**
     * Gives every field a neutral start value. An id and number of -1 mean no value has been
     * assigned, hidden stays true until a caller changes it, and timestamp records the creation
     * time. isPlaceholder depends on the -1 id and the empty title set here.
     */
    public Channel() {
        setChannelId(-1);
        setTitle("");
        setCurrentShow("");
        setNextShow("");
        setName("");
        setUrl("");
        setStartTime(0);
        setEndTime(0);
        setOffset(0);
        setDelay(0);
        setHidden(true);
        setSubtitle("");
        setSelected(false);
        setColor(Color.BLACK);
        setNumber(-1);
        this.summary = "";
        setProtected(false);
        setGroupTitle("");
        this.favorite = false;
        setLastSeen(0);
        this.timestamp = System.currentTimeMillis();
        setInfo("");
        tags = new ArrayList<>();
        qualities = new ArrayList<>();
    }

    @Flag
    public Channel(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Changing one side without
        // the other shifts every later value. Tags go into a fresh list because readStringList
        // fills an existing list rather than creating one.
        int cfg = ServiceConfig.revision;
        channelId = in.readInt();
        title = in.readString();
        currentShow = in.readString();
        nextShow = in.readString();
        name = in.readString();
        url = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        offset = in.readLong();
        delay = in.readLong();
        subtitle = in.readString();
        hidden = in.readByte() != 0;
        selected = in.readByte() != 0;
        color = in.readInt();
        number = in.readInt();
        summary = in.readString();
        protectedChannel = in.readByte() != 0;
        groupTitle = in.readString();
        favorite = in.readByte() != 0;
        lastSeen = in.readLong();
        timestamp = in.readLong();
        info = in.readString();
        this.tags = new ArrayList<>();
        in.readStringList(tags);
        // createTypedArrayList builds each QualityTV entry through QualityTV.CREATOR.
        this.qualities = in.createTypedArrayList(QualityTV.CREATOR);
        // When ServiceConfig.revision is nonzero, each channel read from a Parcel flips the shared
        // static ChannelsActivity.revolving_y.
        if (cfg != 0) {
            ChannelsActivity.revolving_y = (ChannelsActivity.revolving_y ? false : true);
        }
    }

    /**
     * Copies the source field by field through its getters and setters. The tags and qualities
     * lists are new lists, but their elements are the same String and QualityTV objects as in
     * original.
     */
    public Channel(Channel original) {
        int cfg = ServiceConfig.revision;
        setChannelId(original.getChannelId());
        setTitle(original.getTitle());
        setCurrentShow(original.getCurrentShow());
        setNextShow(original.getNextShow());
        setHidden(original.isHidden());
        setSubtitle(original.getSubtitle());
        setStartTime(original.getStartTime());
        setOffset(original.getOffset());
        setEndTime(original.getEndTime());
        setDelay(original.getDelay());
        setSelected(original.isSelected());
        setColor(original.getColor());
        setNumber(original.getNumber());
        this.summary = original.getSummary();
        setName(original.getName());
        setUrl(original.getUrl());
        setProtected(original.isProtected());
        setGroupTitle(original.getGroupTitle());
        this.favorite = original.isFavorite();
        setLastSeen(original.getLastSeen());
        // Read directly, so the copy keeps the source's update time rather than the time of
        // copying.
        this.timestamp = original.timestamp;
        setInfo(original.getInfo());

        tags = new ArrayList<String>();
        // The qualities list is created only when control reaches the end of this labeled block,
        // after the tag loop.
        copyTags:
        {
            // A source with a null tags list gives this copy an empty tag list.
            if (original.getTags() != null) {
                for (String q : original.getTags()) {
                    this.tags.add(q);
                    if (cfg != 0) {
                        break copyTags;
                    }
                }
            }
            qualities = new ArrayList<QualityTV>();
        }
        if (original.qualities != null) {
            for (QualityTV q : original.qualities) {
                this.qualities.add(q);
                if (cfg != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Replaces the current tags with the pieces of toParse split on the regular expression in
     * encodedStrings[0]. String.split drops trailing empty pieces, so input made only of
     * separators gives zero parts, and the else branch then stores the whole input as a single
     * tag.
     */
    private void parseTags(String toParse) {
        int cfg = ServiceConfig.revision;
        String[] parts = toParse.split(encodedStrings[0]);
        tags.clear();

        if (parts.length != 0) {
            for (String t : parts) {
                tags.add(t);
                if (cfg != 0)
                    break;
            }
        } else {
            tags.add(toParse);
        }
    }

    /**
     * Copies one epg show object into the channel. With isCurrent true its values go to
     * currentShow, name, startTime and offset; otherwise they go to nextShow, url, endTime and
     * delay. Each key is read in its own try, so a malformed value is logged and skipped without
     * stopping the others. A null show leaves the channel unchanged.
     */
    private void applyJson(JSONObject show, boolean isCurrent) {
        int cfgRev = ServiceConfig.revision;
        if (show != null) {
            try {
                if (show.has(encodedStrings[17])) {
                    try {
                        if (isCurrent) {
                            setCurrentShow(show.getString(encodedStrings[17]));
                            // With a nonzero ServiceConfig.revision, the current show's value is
                            // also written to the next-show field.
                            if (cfgRev != 0) {
                                setNextShow(show.getString(encodedStrings[17]));
                            }
                        } else {
                            setNextShow(show.getString(encodedStrings[17]));
                        }
                    } catch (JSONException e1) {
                        throw e1;
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                if (show.has(encodedStrings[16])) {
                    try {
                        if (isCurrent) {
                            setName(show.getString(encodedStrings[16]));
                            if (cfgRev != 0) {
                                setUrl(show.getString(encodedStrings[16]));
                            }
                        } else {
                            setUrl(show.getString(encodedStrings[16]));
                        }
                    } catch (JSONException e1) {
                        throw e1;
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                if (show.has(encodedStrings[18])) {
                    try {
                        // A value equal to encodedStrings[19] counts as absent and leaves the time
                        // unchanged. Any other value goes to getInt, which also accepts numeric
                        // strings; a non-numeric value throws and is logged.
                        if (!show.getString(encodedStrings[18]).equals(encodedStrings[19])) {
                            if (isCurrent) {
                                setStartTime(show.getInt(encodedStrings[18]));
                                if (cfgRev != 0) {
                                    setEndTime(show.getInt(encodedStrings[18]));
                                }
                            } else {
                                setEndTime(show.getInt(encodedStrings[18]));
                            }
                        }
                    } catch (JSONException e1) {
                        throw e1;
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                if (show.has(encodedStrings[20])) {
                    try {
                        // Same absent-value check as for the time key; offset and delay are filled
                        // from this key the same way startTime and endTime are.
                        if (!show.getString(encodedStrings[20]).equals(encodedStrings[19])) {
                            if (isCurrent) {
                                setOffset(show.getInt(encodedStrings[20]));
                                if (cfgRev != 0) {
                                    setDelay(show.getInt(encodedStrings[20]));
                                }
                            } else {
                                setDelay(show.getInt(encodedStrings[20]));
                            }
                        }
                    } catch (JSONException e1) {
                        throw e1;
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The existing qualities are replaced only when the key encodedStrings[15] is present; a
     * missing key keeps the old list. Each array entry becomes a QualityTV whose index is its
     * array position as a string, so the third URL gets index "2". Unlike the other parsers, this
     * one passes JSONException to its caller, and entries added before the failing element stay in
     * the list.
     */
    private void parseQualities(JSONObject channel) throws JSONException {
        int cfg = ServiceConfig.revision;
        try {
            if (channel.has(encodedStrings[15])) {
                this.qualities.clear();
                JSONArray jqual = channel.getJSONArray(encodedStrings[15]);
                for (int i = 0; i < jqual.length(); i++) {
                    qualities.add(new QualityTV(String.valueOf(i), jqual.getString(i)));
                    if (cfg != 0) {
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            throw e;
        }
    }

    public boolean isProtected() {
        return this.protectedChannel;
    }

    public String getName() {
        return this.name;
    }

    // XOR-decodes an obfuscated string with a rotating five-value key
    private static String decode(char[] chars) {
        // Changes the given array in place, choosing the XOR key from index mod 5, then interns
        // the result so equal decoded strings share one instance.
        int length = chars.length;
        for (int index = 0; length > index; ++index) {
            char ch = chars[index];
            int slot = index % 5;
            int key;
            if (slot != 0) {
                if (slot == 1) {
                    key = 110;
                } else if (slot != 2) {
                    if (slot != 3) {
                        key = 112;

                    } else {
                        key = 101;
                    }
                } else {
                    key = 65;
                }
            } else {
                key = 117;

            }
            chars[index] = (char) (ch ^ key);
        }
        return (new String(chars)).intern();
    }

    /**
     * Returns the literal's characters; only a one-character literal gets an extra XOR with 0x70
     * before decode runs.
     */
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x70;
        }
        return chars;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    /**
     * Merges a server channel object into this instance. Only keys that are present overwrite
     * fields, so absent keys keep their earlier values. timestamp is set to the current time even
     * when channel is null. Each field has its own try, so one bad value is logged while the rest
     * still apply.
     */
    public void updateFromJson(JSONObject channel) {
        this.timestamp = System.currentTimeMillis();
        if (channel != null) {
            try {
                if (channel.has(encodedStrings[5])) {
                    setChannelId(channel.getInt(encodedStrings[5]));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (channel.has(encodedStrings[7])) {
                    setTitle(channel.getString(encodedStrings[7]));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (channel.has(encodedStrings[14])) {
                    setSubtitle(channel.getString(encodedStrings[14]));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (channel.has(encodedStrings[3])) {
                    try {
                        // Stored as a number, and only the value 1 means true, so both 0 and 2
                        // give false.
                        setSelected(channel.getLong(encodedStrings[3]) == 1);
                    } catch (JSONException e1) {
                        throw e1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (channel.has(encodedStrings[9])) {
                    try {
                        setProtected(channel.getLong(encodedStrings[9]) == 1);
                    } catch (JSONException e1) {
                        throw e1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The epg object is read here but applied last, after tags and qualities, so a missing
            // or malformed epg object does not stop the other fields from updating.
            JSONObject epg = null;
            try {
                if (channel.has(encodedStrings[10])) {
                    epg = channel.getJSONObject(encodedStrings[10]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (channel.has(encodedStrings[11])) {
                    setNumber(channel.getInt(encodedStrings[11]));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (channel.has(encodedStrings[12])) {
                    setInfo(channel.getString(encodedStrings[12]));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (channel.has(encodedStrings[8])) {
                    parseTags(channel.getString(encodedStrings[8]));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // A failure inside parseQualities is logged here and does not undo the fields
                // already set.
                parseQualities(channel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (epg != null) {
                try {
                    if (epg.has(encodedStrings[4])) {
                        setLastSeen(epg.getLong(encodedStrings[4]));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject current = null;
                try {
                    // getJSONObject throws when the key is missing, which leaves current null;
                    // applyJson then changes nothing for that show.
                    current = epg.getJSONObject(encodedStrings[6]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                applyJson(current, true);
                // Cleared so that a failed lookup of the next show does not apply the current show
                // object a second time.
                current = null;
                try {
                    current = epg.getJSONObject(encodedStrings[13]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                applyJson(current, false);
            }
        }
    }

    public void setProtected(boolean protectedChannel) {
        this.protectedChannel = protectedChannel;
    }

    public long getOffset() {
        return this.offset;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Linear search comparing each tag with equals. With ServiceConfig.revision at 0 it stops and
     * returns true at the first match, and returns false when nothing matches or the list is
     * empty.
     */
    public boolean hasTag(final String it) {
        final int cfg = ServiceConfig.revision;
        boolean r = false;
        for (final String t : tags) {
            r = t.equals(it);
            if (cfg != 0) {
                break;
            }
            if (r) {
                r = true;
                if (cfg == 0) {
                    break;
                }
            }
            if (cfg != 0) {
                break;
            }
            r = false;
        }
        return r;
    }

    public int getNumber() {
        return this.number;
    }

    /**
     * Passes the caller's position i and the title to the String.format pattern in
     * encodedStrings[1]. formatNumber uses the same pattern, so the pattern must take two string
     * arguments.
     */
    public String formatIndexed(int i) {
        return String.format(encodedStrings[1], Integer.toString(i), this.getTitle());
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setSelected(boolean select) {
        this.selected = select;
    }

    public String formatNumber() {
        // The channel number is widened to long only for Long.toString, so the unassigned number
        // prints as "-1".
        return String.format(encodedStrings[1], Long.toString(this.getNumber()), this.getTitle());
    }

    public void setNumber(int i) {
        this.number = i;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Same search as hasTag, but it compares each QualityTV's url with the given url.
     */
    public boolean hasQuality(final String url) {
        final int cfg = ServiceConfig.revision;
        boolean r = false;
        for (final QualityTV q : qualities) {
            r = q.getUrl().equals(url);
            if (cfg != 0) {
                break;
            }
            if (r) {
                r = true;
                if (cfg == 0) {
                    break;
                }
            }
            if (cfg != 0) {
                break;
            }
            r = false;
        }
        return r;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setCurrentShow(String newValue) {
        this.currentShow = newValue;
    }

    /**
     * Identity rests on channelId alone, so all channels still at id -1 are equal to each other.
     * hashCode returns the same id to stay consistent with this.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && (other instanceof Channel && this.channelId == ((Channel) other).channelId);
    }

    @Override
    public int hashCode() {
        return channelId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Despite the parameter name, the argument is a template: every literal occurrence of
     * encodedStrings[2] in it is replaced by the current subtitle. String.replace does not use
     * regular expressions. The subtitle must be set before this call for the summary to contain
     * it.
     */
    public void setSummary(String baseUrl) {
        this.summary = baseUrl.replace(encodedStrings[2], this.subtitle);
    }

    /**
     * Checks for null, unlike hasTag, and is true only when there are two or more tags.
     */
    public boolean hasMultipleTags() {
        return tags != null && tags.size() > 1;
    }

    public long getDelay() {
        return this.delay;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setSubtitle(String sub) {
        this.subtitle = sub;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers affect this channel.
     */
    public ArrayList<QualityTV> getQualities() {
        return qualities;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getColor() {
        return this.color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setNextShow(String nextShow) {
        this.nextShow = nextShow;
    }

    public String getCurrentShow() {
        return this.currentShow;
    }

    public String getNextShow() {
        return this.nextShow;
    }

    public boolean isSelected() {
        return this.selected;
    }


    /**
     * True for an entry that has a group title but no id (-1) and no title. This is the state the
     * default constructor leaves after only setGroupTitle has been called. groupTitle and title
     * must not be null, because equals is called on them.
     */
    public boolean isPlaceholder() {
        return !this.groupTitle.equals("") && this.channelId == -1 && this.title.equals("");
    }

    public boolean isFavorite() {
        return this.favorite;
    }


    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public String getGroupTitle() {
        return this.groupTitle;
    }

    /**
     * Returns the live tag list that parseTags clears and refills.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    @Override
    @Flag
    public int describeContents() {
        return 0;
    }

    @Override
    @Flag
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the order the Parcel constructor reads them. Afterwards, if
        // ChannelsActivity.revolving_y is set, ServiceConfig.revision becomes the value read at
        // the start plus one, and that changes how this class's loops behave.
        int cfg = ServiceConfig.revision;
        dest.writeInt(channelId);
        dest.writeString(title);
        dest.writeString(currentShow);
        dest.writeString(nextShow);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(offset);
        dest.writeLong(delay);
        dest.writeString(subtitle);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(color);
        dest.writeInt(number);
        dest.writeString(summary);
        dest.writeByte((byte) (protectedChannel ? 1 : 0));
        dest.writeString(groupTitle);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeLong(lastSeen);
        dest.writeLong(timestamp);
        dest.writeString(info);
        dest.writeStringList(tags);
        dest.writeTypedList(qualities);
        if (ChannelsActivity.revolving_y) {
            ServiceConfig.revision = cfg + 1;
        }
    }

    public long getLastSeen() {
        return this.lastSeen;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public int getChannelId() {
        return this.channelId;
    }

}
