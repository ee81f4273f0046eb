/*
 * Holds one programme entry: title, start time, end time, category, and a description converted
 * from HTML to plain text. The JSON constructor reads the fields in a fixed order inside a single
 * outer try, and the inner catch blocks only rethrow. The first JSONException therefore stops all
 * remaining fields, which keep their empty defaults, while fields read earlier stay set.
 */
package de.almenex.TelepromTVBox.service;

import android.text.Html;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayItem {

    private String title;
    private String startTime;
    private String description;
    private String endTime;
    private String category;

    /**
     * Key order used by the constructor: 0 start time, 1 title, 2 end time, 3 category and 4
     * description.
     */
    private static final String[] keys = new String[]{
            PlayItem.decodeChars(PlayItem.stringToChars("")),
            PlayItem.decodeChars(PlayItem.stringToChars("")),
            PlayItem.decodeChars(PlayItem.stringToChars("")),
            PlayItem.decodeChars(PlayItem.stringToChars("")),
            PlayItem.decodeChars(PlayItem.stringToChars("")),
    };

    public PlayItem() {
        // Every field starts empty, and setDescription is the only setter.
        this.reset();
    }

    public PlayItem(final JSONObject jsonObject) {
        this.reset();
        // Fields are read in the order title, description, start, end, category, so a failure on
        // description leaves start, end and category empty even if they are present.
        try {
            if (jsonObject.has(PlayItem.keys[1])) {
                this.title = jsonObject.getString(PlayItem.keys[1]);
            }
            try {
                if (jsonObject.has(PlayItem.keys[4])) {
                    // fromHtml parses the markup and toString drops its styling, so "<b>News</b>
                    // &amp; more" becomes "News & more".
                    this.description = Html.fromHtml(jsonObject.getString(PlayItem.keys[4])).toString();
                }
            } catch (JSONException e) {
                // Rethrown to the outer catch, which skips every field after this one.
                throw e;
            }
            try {
                if (jsonObject.has(PlayItem.keys[0])) {
                    this.startTime = jsonObject.getString(PlayItem.keys[0]);
                }
            } catch (JSONException e) {
                throw e;
            }
            try {
                if (jsonObject.has(PlayItem.keys[2])) {
                    this.endTime = jsonObject.getString(PlayItem.keys[2]);
                }
            } catch (JSONException e) {
                throw e;
            }
            try {
                if (jsonObject.has(PlayItem.keys[3])) {
                    this.category = jsonObject.getString(PlayItem.keys[3]);
                }
            } catch (JSONException e) {
                throw e;
            }
        } catch (JSONException e) {
            // Reached on the first failure; fields not yet read keep their empty defaults.
            e.printStackTrace();
        }
    }

    private void reset() {
        // One chained assignment sets all five fields to the same empty string.
        this.title = (this.startTime = (this.endTime = (this.category = (this.description = ""))));
    }

    // XOR-decodes the characters with a five-value repeating key
    private static String decodeChars(char[] chars) {
        int mask;
        // The mask comes from the index modulo 5, so indexes 0 and 5 share one. The passed array
        // is overwritten in place before the result is interned.
        for (int i = 0, count = chars.length; count > i; i++) {
            switch (i % 5) {
                case 0:
                    mask = 40;
                    break;
                case 1:
                    mask = 69;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 46;
                    break;
                default:
                    mask = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return (new String(chars)).intern();
    }

    private static char[] stringToChars(String string) {
        char[] chars = string.toCharArray();
        // A one-char string is XORed here with the value of decodeChars' default case, before
        // decodeChars applies its index-0 mask; strings of other lengths pass through unchanged.
        if (1 == chars.length) {
            chars[0] = (char) (chars[0] ^ 17);
        }
        return chars;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDescription(final String description) {
        // Stored as given, without the HTML conversion that the JSON constructor applies.
        this.description = description;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getCategory() {
        return this.category;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getDescription() {
        return this.description;
    }

}
