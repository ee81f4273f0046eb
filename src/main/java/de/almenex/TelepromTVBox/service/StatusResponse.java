/*
 * Reads a status code and a message from a JSON object, using two field names held in keys and
 * decoded at class load. parse resets before reading, so a null object, an absent field or a value
 * of the wrong type leaves code at -1 and message empty. The results are then read through getCode
 * and getMessage.
 */
package de.almenex.TelepromTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse {

    private int code;
    private String message;

    /**
     * keys[1] names the code field and keys[0] names the message field.
     */
    private static final String[] keys = new String[]{
            StatusResponse.decodeChars(StatusResponse.stringToChars("")),
            StatusResponse.decodeChars(StatusResponse.stringToChars("")),
    };

    public StatusResponse() {
        reset();
    }

    private void reset() {
        // -1 and the empty message are what the getters return before any parse, or when parse
        // finds nothing.
        this.code = -1;
        this.message = "";
    }

    // XOR-decodes the characters with a five-value repeating key
    private static String decodeChars(char[] chars) {
        int mask;
        for (int i = 0, count = chars.length; count > i; i++) {
            switch (i % 5) {
                case 0:
                    mask = 67;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 58;
                    break;
                case 3:
                    mask = 120;
                    break;
                default:
                    mask = 10;
                    break;
            }
            // Each character is XORed in place with its position's mask; for example, position 6
            // uses the case-1 mask of 78.
            chars[i] = (char) (chars[i] ^ mask);
        }
        return (new String(chars)).intern();
    }

    private static char[] stringToChars(String string) {
        char[] chars = string.toCharArray();
        if (1 == chars.length) {
            // Only a one-character string gets this extra XOR with 10 before decodeChars applies
            // its position-0 mask of 67.
            chars[0] ^= 10;
        }
        return chars;
    }

    public String getMessage() {
        return this.message;
    }

    public void parse(final JSONObject jsonObject) {
        this.reset();
        if (jsonObject != null) {
            if (jsonObject.has(StatusResponse.keys[1])) {
                try {
                    // If the value cannot be read as an int, JSONException is caught and printed,
                    // code stays -1, and the message is still read.
                    this.code = jsonObject.getInt(StatusResponse.keys[1]);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jsonObject.has(StatusResponse.keys[0])) {
                try {
                    // The message is read independently of the code, so a bad code value does not
                    // keep it from being read.
                    this.message = jsonObject.getString(StatusResponse.keys[0]);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getCode() {
        return this.code;
    }

}
