/*
 * Builds one entry, as used in AccountInfo's item list, from a JSON object. Title, subtitle and
 * url are read as strings; width, height and level are read as strings and parsed with
 * Integer.decode. Keys come from a static six-entry table decoded when the class is initialized.
 * isTopLevel and isLowLevel are derived from the level.
 */
package de.almenex.TelepromTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class Packet {

    private int height;
    private int level;
    private String subtitle;
    private String title;
    private String url;
    private int width;

    /**
     * Key order used by the constructor: 0 url, 1 title, 2 level, 3 subtitle, 4 height and 5
     * width.
     */
    private static final String[] keys = new String[]{
            Packet.decodeChars(Packet.stringToChars("")),
            Packet.decodeChars(Packet.stringToChars("")),
            Packet.decodeChars(Packet.stringToChars("")),
            Packet.decodeChars(Packet.stringToChars("")),
            Packet.decodeChars(Packet.stringToChars("")),
            Packet.decodeChars(Packet.stringToChars("")),
    };

    public Packet(final JSONObject jsonObject) {

        // These defaults remain for any key that is missing or fails to read: empty strings, and
        // -1 for the numbers.
        this.title = "";
        this.width = -1;
        this.height = -1;
        this.subtitle = "";
        this.url = "";
        this.level = -1;

        try {
            // Every field has its own try block, so a JSONException on one field leaves only that
            // field at its default.
            if (jsonObject.has(Packet.keys[1])) {
                this.title = jsonObject.getString(Packet.keys[1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try{
            if (jsonObject.has(Packet.keys[5])){
                // Integer.decode also accepts hex and octal, so "0x10" gives 16 and "010" gives 8.
                this.width =Integer.decode((jsonObject.getString(Packet.keys[5])));
            }

        }
        catch (JSONException e){
            e.printStackTrace();
        }

        try{
            if (jsonObject.has(Packet.keys[4])){
                this.height =Integer.decode((jsonObject.getString(Packet.keys[4])));
            }

        }
        catch (JSONException e){
            e.printStackTrace();
        }

        try{
            if (jsonObject.has(Packet.keys[3])){
                this.subtitle = jsonObject.getString(Packet.keys[3]);
            }

        }
        catch (JSONException e){
            e.printStackTrace();
        }

        try{
            if (jsonObject.has(Packet.keys[0])){
                this.url = jsonObject.getString(Packet.keys[0]);
            }

        }
        catch (JSONException e){
            e.printStackTrace();
        }

        try{
            if (jsonObject.has(Packet.keys[2])){
                this.level =Integer.decode((jsonObject.getString(Packet.keys[2])));
            }

        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }

    // XOR-decodes the characters with a five-value repeating key
    private static String decodeChars(char[] chars) {
        int mask;
        // The mask comes from the index modulo 5, so indexes 0 and 5 share one. The passed array
        // is overwritten in place before the result is interned.
        for (int i = 0, count = chars.length; count > i; i++) {
            switch (i % 5) {
                case 0:
                    mask = 68;
                    break;
                case 1:
                    mask = 21;
                    break;
                case 2:
                    mask = 93;
                    break;
                case 3:
                    mask = 19;
                    break;
                default:
                    mask = 122;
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
            chars[0] = (char) (chars[0] ^ 122);
        }
        return chars;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public int getLevel(){
        return this.level;
    }

    public boolean isTopLevel(){
        // Only a level of exactly 0 counts, so a missing level of -1 is not top level.
        return this.level == 0;
    }

    public boolean isLowLevel(){
        // Every level below 7 counts: 6 is low, 7 is not, and the default -1 also counts as low.
        return this.level < 7;
    }
}
