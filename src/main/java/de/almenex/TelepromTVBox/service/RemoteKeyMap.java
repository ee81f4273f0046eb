/*
 * Keeps a changeable table from key names to Android key codes, filled with defaults and
 * optionally overridden from JSON, and answers whether a pressed code triggers one of five
 * actions. Both constructors go through resetDefaults, so the table is never null. loadFromJson
 * resets before it applies overrides, so any name the JSON leaves out falls back to its default
 * rather than to a previously loaded value. Each public query passes one entry of keys to
 * matchesKeyCode, which also accepts fixed alternative codes for each action.
 */
package de.almenex.TelepromTVBox.service;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteKeyMap {

    /**
     * Maps each name to exactly one code; a later putKeyCode for the same name replaces the
     * earlier one.
     */
    private HashMap<String, Integer> keyCodes;

    /**
     * Indices 0 to 4 name the actions (page down, zero, next, page up and previous, according to
     * the query methods below), and indices 5 to 8 are the JSON field names read by loadFromJson;
     * all are built once, at class load.
     */
    private static final String[] keys = new String[]{
            RemoteKeyMap.decodeChars(RemoteKeyMap.stringToChars("")),
            RemoteKeyMap.decodeChars(RemoteKeyMap.stringToChars("")),
            RemoteKeyMap.decodeChars(RemoteKeyMap.stringToChars("")),
            RemoteKeyMap.decodeChars(RemoteKeyMap.stringToChars("")),
            RemoteKeyMap.decodeChars(RemoteKeyMap.stringToChars("")),
            RemoteKeyMap.decodeChars(RemoteKeyMap.stringToChars("")),
            RemoteKeyMap.decodeChars(RemoteKeyMap.stringToChars("")),
            RemoteKeyMap.decodeChars(RemoteKeyMap.stringToChars("")),
            RemoteKeyMap.decodeChars(RemoteKeyMap.stringToChars("")),
    };


    public RemoteKeyMap() {
        this.resetDefaults();
    }

    public RemoteKeyMap(final JSONObject jsonObject) throws JSONException {
        this.loadFromJson(jsonObject);
    }

    /**
     * Creates a new map, so overrides from an earlier load are dropped, then stores the default
     * code for each of the five actions.
     */
    private void resetDefaults() {
        this.keyCodes = new HashMap<>();

        this.putKeyCode(keys[1], KeyEvent.KEYCODE_0);
        this.putKeyCode(keys[4], KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        this.putKeyCode(keys[2], KeyEvent.KEYCODE_MEDIA_NEXT);
        this.putKeyCode(keys[3], KeyEvent.KEYCODE_PAGE_UP);
        this.putKeyCode(keys[0], KeyEvent.KEYCODE_PAGE_DOWN);

    }

    private void putKeyCode(String keyName, int keyCode) {
        if (this.keyCodes.containsKey(keyName)) {
            this.keyCodes.remove(keyName);
        }
        this.keyCodes.put(keyName, keyCode);
    }

    // Besides the mapped code, each key also accepts a few fixed alternative codes
    private boolean matchesKeyCode(String keyName, int keyCode) {
        // Only the entry whose name equals keyName can match. If the code does not match that
        // entry, the loop continues, and because names are unique it then ends with false. A name
        // outside keys[0..4] always returns false.
        for (Map.Entry<String, Integer> entry : this.keyCodes.entrySet()) {
            if (entry.getKey().equals(keyName)) {
                // For example, in the default table, isZeroKey is true for 0 (the mapped code), A,
                // and 10003.
                if (keyName.equals(keys[1])) {
                    if (keyCode != entry.getValue() && keyCode != KeyEvent.KEYCODE_A && keyCode != KeyEvent.KEYCODE_0 && keyCode != 10003) {
                        continue;
                    }
                    return true;
                }

                if (keyName.equals(keys[4])) {
                    // With the defaults, KEYCODE_P passed to isPreviousKey returns true through
                    // this alternative, even though the mapped code is MEDIA_PREVIOUS.
                    if (keyCode != entry.getValue() && keyCode != KeyEvent.KEYCODE_MEDIA_PREVIOUS && keyCode != KeyEvent.KEYCODE_P) {
                        continue;
                    }
                    return true;
                }

                if (keyName.equals(keys[2])) {
                    if (keyCode != entry.getValue() && keyCode != KeyEvent.KEYCODE_MEDIA_NEXT && keyCode != KeyEvent.KEYCODE_N) {
                        continue;
                    }
                    return true;
                }

                if (keyName.equals(keys[3])) {
                    // Page up accepts only its mapped code, which defaults to PAGE_UP, or F.
                    if (keyCode != entry.getValue() && keyCode != KeyEvent.KEYCODE_F) {
                        continue;
                    }
                    return true;
                }

                if (keyName.equals(keys[0])) {
                    // Page down accepts its mapped code, which defaults to PAGE_DOWN, or D.
                    if (keyCode == entry.getValue() || keyCode == KeyEvent.KEYCODE_D) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // XOR-decodes the characters with a five-value repeating key
    private static String decodeChars(char[] chars) {
        int mask;
        for (int i = 0, count = chars.length; count > i; i++) {
            switch (i % 5) {
                case 0:
                    mask = 9;
                    break;
                case 1:
                    mask = 126;
                    break;
                case 2:
                    mask = 14;
                    break;
                case 3:
                    mask = 75;
                    break;
                default:
                    mask = 58;
                    break;
            }
            // Each character is XORed in place with the mask for its position modulo 5; for
            // example, position 7 uses the case-2 mask. The array passed in is overwritten.
            chars[i] = (char) (chars[i] ^ mask);
        }
        // intern returns the pooled instance, so equal decoded names share one String object.
        return (new String(chars)).intern();
    }

    private static char[] stringToChars(String string) {
        char[] chars = string.toCharArray();
        // Only a one-character string gets an extra XOR with 58 before decodeChars applies its
        // position-0 mask; empty and longer strings pass through unchanged.
        if (1 == chars.length) {
            chars[0] = (char) (chars[0] ^ 58);
        }
        return chars;
    }

    /**
     * Expects an object under keys[8] that holds an array under keys[7]; each element of that
     * array carries a name under keys[6] and a numeric string code under keys[5].
     */
    public void loadFromJson(JSONObject rootObject) throws JSONException {
        // Resetting first means a null or incomplete JSON object leaves exactly the defaults.
        this.resetDefaults();
        if (rootObject != null && rootObject.has(keys[8])) {
            final JSONObject resultObject = rootObject.getJSONObject(keys[8]);
            if (resultObject.has(keys[7])) {
                final JSONArray jsonArray = resultObject.getJSONArray(keys[7]);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // getJSONObject throws JSONException for an element that is not an object.
                        // That ends the load early, and any entries already applied stay in the
                        // table.
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            String keyName = "";
                            int keyCode = -1;
                            if (jsonObject.has(keys[6])) {
                                keyName = jsonObject.getString(keys[6]);
                            }
                            if (jsonObject.has(keys[5])) {
                                try {
                                    // The code must parse as an integer, for example "92".
                                    // Otherwise the stack trace is printed, keyCode stays -1, and
                                    // the entry is skipped.
                                    keyCode = Integer.parseInt(jsonObject.getString(keys[5]));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Elements without a name, or whose code is -1, are ignored, so -1 can
                            // never be mapped.
                            if (!keyName.equals("") && keyCode != -1) {
                                this.putKeyCode(keyName, keyCode);
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean isPageDownKey(int keyCode) {
        return this.matchesKeyCode(keys[0], keyCode);
    }

    public boolean isPageUpKey(int keyCode) {
        return this.matchesKeyCode(keys[3], keyCode);
    }


    public boolean isZeroKey(int keyCode) {
        return matchesKeyCode(keys[1], keyCode);
    }

    public boolean isPreviousKey(int keyCode) {
        return this.matchesKeyCode(keys[4], keyCode);
    }

    public boolean isNextKey(int keyCode) {
        return this.matchesKeyCode(keys[2], keyCode);
    }
}
