/*
 * Holds the VOD catalogue the server returns: categories, genres, request-to-code mappings and
 * stream groups, each kept in its own list. parse() reads the four JSON arrays from one response
 * and appends them to these lists. The getters hand out the same live lists, and clear() empties
 * them in place, so callers holding a list see later changes. lookupCode() searches the parsed
 * mappings for a request's code. Call clear() before parsing a new response, because parse() only
 * appends.
 */
package de.almenex.TelepromTVBox.service;

import de.almenex.TelepromTVBox.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodCatalog {
    /**
     * The JSON keys of the four arrays parse() reads. Index 1 is categories, 3 is genres, 2 is
     * mappings and 0 is stream groups. Each key is built once, when the class loads.
     */
    static final private String[] strings = new String[]{decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    private ArrayList<StreamInfo> groups;
    private ArrayList<Genre> items;
    private ArrayList<ServerResponse> mappings;
    private ArrayList<StatusResponse> categories;

    public VodCatalog() {

        items = new ArrayList<>();
        mappings = new ArrayList<>();
        categories = new ArrayList<>();
        groups = new ArrayList<>();
    }

    /**
     * Entschlüsseln der eingebetteten Texte
     */
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            // The key cycles with period 5 over the character index. For example, i = 7 gives 7 %
            // 5 = 2 and key 91. Because XOR is its own inverse, applying the same keys again
            // restores the input.
            switch (i % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        // Interning makes equal keys share one String instance.
        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character input gets this extra XOR before decode() applies its own key.
        // Longer inputs are passed through unchanged.
        if (chars.length == 1) {
            chars[0] ^= 0x35;
        }
        return chars;
    }

    /**
     * Liefert Id für übergebenen Request aus der eigenen Liste,
     * sonst die Id des ersten Eintrags
     */
    public int lookupCode(String request) {

        @Flag()
        int flag = ServiceConfig.flag;
        // With no mappings the method returns 0. Otherwise it starts from the first mapping's
        // code, which stays the answer when no message matches.
        int id = 0;
        boolean hasValue = false;

        if (mappings.size() > 0) {
            id = mappings.get(0).getCode();
        }

        for (ServerResponse st : mappings) {

            // Compares the message of each mapping with the request. With flag 0 the first match
            // wins and its code is returned. Later duplicates of the same message are never
            // reached.
            hasValue = st.getMessage().equals(request);
            if (flag == 0) {
                if (hasValue) {

                    id = st.getCode();

                    if (flag == 0) {
                        break;
                    }
                }
            } else {
                // With a nonzero flag only the first mapping is looked at, and the result is 1 if
                // its message equals the request and 0 if not, rather than a code.
                id = (hasValue) ? 1 : 0;

                break;
            }
        }

        return id;
    }

    public ArrayList<StatusResponse> getCategories() {
        return categories;
    }

    /**
     * Page size of the VOD grid: as many full rows as fit into the
     * 50 entries the search request asks for
     */
    public int getItemsPerPage(int columns) {
        // Integer division drops the partial row. With 7 columns, 50 / 7 = 7 rows, times 7 gives
        // 49 entries. With 50 or fewer columns the result is never 0. A column count of 0 throws
        // ArithmeticException.
        return 50 / columns * columns;
    }

    /**
     * Liest die Listen aus dem übergebenen JSON-Objekt ein und merkt
     * sich die Ergebnisse für die spätere Verwendung
     */
    public void parse(JSONObject retObj) {

        @Flag()
        int flag = ServiceConfig.flag;
        @Flag()
        int i = 0;

        // A null response leaves all four lists untouched.
        if (retObj == null)
            return;

        JSONArray cats = null;
        JSONArray arr2 = null;
        JSONArray sarr = null;
        JSONArray mapping = null;

        // A missing or mistyped array is only logged. Its list gets nothing, and parsing goes on
        // with the next array.
        try {
            cats = retObj.getJSONArray(strings[1]);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if (cats != null) {
            for (i = 0; i < cats.length(); i++) {
                StatusResponse response = new StatusResponse();
                try {
                    response.parse(cats.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The object is added even if parsing it threw, so a malformed entry still takes a
                // slot, possibly partly filled. With a nonzero flag, each of these loops stops
                // after its first element.
                categories.add(response);
                if (flag == 0)
                    continue;
                break;
            }
        }

        try {
            arr2 = retObj.getJSONArray(strings[3]);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // This fixed genre is added on every call, before the server's genres, so it is always at
        // index 0 of a freshly cleared list. Two calls to parse without clear() in between add it
        // twice.
        items.add(new Genre(6004, AppUtils.vodNewFilms));

        if (arr2 != null) {
            for (i = 0; i < arr2.length(); i++) {
                Genre o = new Genre();
                try {
                    o.parseJson(arr2.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                items.add(o);
                if (flag == 0)
                    continue;
                break;
            }

        }

        try {
            mapping = retObj.getJSONArray(strings[2]);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if (mapping != null) {
            for (i = 0; i < mapping.length(); i++) {
                ServerResponse o = new ServerResponse();
                try {
                    o.fromJson(mapping.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mappings.add(o);

                if (flag == 0)
                    continue;
                break;
            }

        }

        try {
            sarr = retObj.getJSONArray(strings[0]);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if (sarr != null) {
            for (i = 0; i < sarr.length(); i++) {
                StreamInfo o = new StreamInfo();
                try {
                    o.fromJson(sarr.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                groups.add(o);
                if (flag == 0)
                    continue;
                break;
            }

        }
    }

    /**
     * Löschen der Array-Listen
     */
    public void clear() {
        // Empties the same list objects the getters returned, so no caller keeps stale entries.
        items.clear();
        mappings.clear();
        categories.clear();
        groups.clear();
    }

    public ArrayList<StreamInfo> getGroups() {
        return groups;
    }

    public ArrayList<Genre> getItems() {
        return items;
    }

    public ArrayList<ServerResponse> getMappings() {
        return mappings;
    }
}
