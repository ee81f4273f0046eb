/*
 * Represents one broadcast entry with start and end times, a title and a description, and passes
 * it between Android components as a Parcelable. An entry is built empty, read from a Parcel, or
 * read from a JSON object whose present keys override the defaults set by reset. matches compares
 * two entries by their time span only.
 */
package de.almenex.TelepromTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Program implements Parcelable {
    @Flag
    public static final Creator<Program> CREATOR = new ProgramCreator();
    /**
     * JSON keys and replacement patterns, each decoded once at class load and always referred to
     * by index.
     */
    private static final String[] encodedStrings = new String[]{
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")),};
    private long recordId;
    /**
     * Both times are ints read with getInt. The two-hour default end in the JSON constructor
     * treats them as seconds.
     */
    private int startTime;
    private int endTime;
    private long lastUpdated;
    private String title;
    private String description;

    public Program() {
        reset();
    }

    @Flag
    public Program(Parcel in) {
        title = in.readString();
        description = in.readString();
        startTime = in.readInt();
        endTime = in.readInt();
        recordId = in.readLong();
        lastUpdated = in.readLong();
    }

    /**
     * Calls reset first so absent keys keep the defaults. When only a start is given, the end
     * defaults to start plus 7200, so a start of 1000 gives an end of 8200; an explicit end key
     * overrides this. The first key that fails is logged and ends parsing, so every key after it
     * is skipped.
     */
    public Program(JSONObject raw) {
        reset();
        try {
            if (raw.has(encodedStrings[4])) {
                startTime = raw.getInt(encodedStrings[4]);
                endTime = startTime + (2 * 3600);
            }
            try {
                if (raw.has(encodedStrings[5])) {
                    endTime = raw.getInt(encodedStrings[5]);
                }
            } catch (JSONException e1) {
                throw e1;
            }
            try {
                if (raw.has(encodedStrings[1])) {
                    // Every match of the regular expression encodedStrings[3] is replaced by
                    // encodedStrings[0]; the description below is cleaned the same way.
                    title = raw.getString(encodedStrings[1]).replaceAll(encodedStrings[3], encodedStrings[0]);
                }
            } catch (JSONException e1) {
                throw e1;
            }
            try {
                if (raw.has(encodedStrings[2])) {
                    description = raw.getString(encodedStrings[2]).replaceAll(encodedStrings[3], encodedStrings[0]);
                }
            } catch (JSONException e1) {
                throw e1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // XOR-decodes an obfuscated string with a rotating five-value key
    private static String decode(char[] chars) {
        // Same in-place scheme as in Channel but with its own key values, so strings from one
        // class cannot be decoded with the other's decode.
        int length = chars.length;
        for (int index = 0; length > index; ++index) {
            char ch = chars[index];
            int slot = index % 5;
            int key;
            if (slot != 0) {
                if (slot == 1) {
                    key = 119;
                } else if (slot != 2) {
                    if (slot != 3) {
                        key = 121;
                    } else {
                        key = 96;
                    }
                } else {
                    key = 87;
                }
            } else {
                key = 106;
            }
            chars[index] = (char) (ch ^ key);
        }
        return (new String(chars)).intern();
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x79;
        }
        return chars;
    }

    /**
     * Shared by the empty constructor and the JSON constructor, so both start from the same
     * defaults, with recordId at -1 rather than 0.
     */
    private void reset() {
        title = "";
        description = "";
        this.startTime = 0;
        this.endTime = 0;
        recordId = -1;
        this.lastUpdated = 0;
    }

    public long getLastUpdated() {
        return this.lastUpdated;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Compares only the time span. Title, description and ids are ignored, so two different shows
     * in the same slot match.
     */
    public boolean matches(Program p) {
        return startTime == p.getStartTime() && endTime == p.getEndTime();
    }

    public int getStartTime() {
        return this.startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setRecordId(long recordid) {
        recordId = recordid;
    }

    /**
     * Sets the same field as setTitle.
     */
    public void setTitleValue(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getRecordId() {
        return recordId;
    }

    @Override
    @Flag
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Joins title and description with a single space, so an empty description leaves a trailing
     * space.
     */
    public String getFullTitle() {
        return title + " " + description;
    }

    public int getEndTime() {
        return this.endTime;
    }

    @Override
    @Flag
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: title, description, start, end, recordId,
        // lastUpdated.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeLong(recordId);
        dest.writeLong(lastUpdated);
    }
}
