/*
 * Turns a JSON response into a title, image URL, description, total count, a list of Packet
 * entries and a StreamSettings detail. The JSON keys come from a static table decoded once when
 * the class is initialized. Most values are read from a nested object found under the first key,
 * each in its own try block, so one unreadable field is printed and skipped while the rest are
 * still read.
 */
package de.almenex.TelepromTVBox.service;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {

    /**
     * parse picks keys by index only: 0 is the nested object, 1 title, 2 total, 3 the item array,
     * 4 description and 5 image URL. Reordering the entries changes which field each key fills.
     */
    static private final String[] strings = new String[]{decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    private String title;
    private String imageUrl;
    private String description;
    /**
     * Stays -1 until a readable total is parsed, so -1 stands for both missing and unreadable.
     */
    private int total;
    private int index;
    private ArrayList<Packet> items;
    private StreamSettings detail;

    public AccountInfo() {
        reset();
    }

    /**
     * reset creates a new list and a new StreamSettings instead of clearing the old ones, so
     * references from an earlier getItems or getDetail keep the earlier content; neither getter
     * ever returns null.
     */
    private void reset() {
        title = "";
        imageUrl = "";
        description = "";
        total = -1;
        index = 0;
        items = new ArrayList<>();
        detail = new StreamSettings();
    }

    /**
     * Entschlüsseln der eingebetteten Texte
     */
    private static String decode(char[] chars) {
        int length = chars.length;
        // Each char is XORed with a key chosen by its index modulo 5, so indexes 0, 5 and 10 share
        // a key and index 4 falls to the default case. The array passed in is overwritten in place
        // and the result is interned.
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        // A one-char input is XORed here with 0x62, the value of decode's default case, before
        // decode applies its index-0 key; inputs of other lengths pass through unchanged.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x62;
        }
        return chars;
    }

    public StreamSettings getDetail() {
        return detail;
    }

    public void parse(JSONObject jsonObject) {

        @Flag()
        int flag = ServiceConfig.flag;
        @Flag()
        int h = 0;
        // Because reset runs first, a key absent from this response leaves its default rather than
        // the value from the last parse.
        reset();

        JSONObject channel = null;
        try {
            // If this key is missing or not an object, the exception is printed and channel stays
            // null. Every field then keeps its default, and detail is not parsed at all.
            channel = jsonObject.getJSONObject(strings[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (channel != null) {

            try {
                // has is checked first, so a missing key keeps the default without an exception
                // being printed.
                if (channel.has(strings[1])) {
                    title = channel.getString(strings[1]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (channel.has(strings[5])) {
                    imageUrl = channel.getString(strings[5]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (channel.has(strings[4])) {
                    description = channel.getString(strings[4]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (channel.has(strings[2])) {
                    total = channel.getInt(strings[2]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // detail reads the whole response, not the nested object, but only when the nested
            // object was found.
            detail.parseSettings(jsonObject);

            JSONArray items = null;

            try {
                items = channel.getJSONArray(strings[3]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (items != null) {
                h = items.length();

                if (h > 0) {

                    // Each element becomes its own Packet. An element that is not a JSON object is
                    // printed and skipped, and later elements are still added.
                    for (int i = 0; i < items.length(); i++) {

                        Packet item = null;

                        try {
                            item = new Packet(items.getJSONObject(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (item != null) {
                            this.items.add(item);
                        }

                        // bei gesetztem Flag nur der erste Eintrag
                        if (flag != 0)
                            break;
                    }
                }
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<Packet> getItems() {
        return items;
    }
}
