/*
 * In-memory favourites store shared through a lazily created singleton, holding ContentSource
 * entries identified by category and numeric id. addEntry, removeEntry and hasEntry work on single
 * ids by linear scans over one list. replaceEntries swaps in all ids of a category parsed from a
 * string, and encodeIds turns a category's ids back into one URL-encoded string. New entries are
 * TvContentSource or VodEntry objects, chosen by category, and each receives this list.
 */
package de.almenex.TelepromTVBox;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class FavoritesList {

    private static FavoritesList instance = null;
    /**
     * Charset passed to URLEncoder.encode, computed once at class load by running toChars's array
     * through decrypt.
     */
    private static final String charsetName = decrypt(toChars(""));

    /**
     * One list holds every category; encodeIds, removeEntry and hasEntry skip null entries while
     * scanning.
     */
    private ArrayList<ContentSource> entries = null;

    private FavoritesList() {
        entries = new ArrayList<ContentSource>();
    }

    /**
     * Walks the list in order and collects the ids of this category's non-null entries, leaving
     * out id -1. The ids are concatenated with no separator and then URL-encoded; for example, TV
     * ids 3 and 15 give the text 315 before encoding. With no matching ids, or if the charset is
     * unsupported, the result is an empty string.
     */
    public String encodeIds(ContentCategory category) {
        final boolean debug = AppUtils.debugFlag;
        final ArrayList<String> ids = new ArrayList<String>();

        for (int i = 0; i < entries.size(); i++) {
            final ContentSource entry = entries.get(i);
            if (debug) {
                return "";
            }
            if (entry != null) {
                if (entry.getCategory() == category) {
                    if (entry.getId() != -1) {
                        ids.add(Integer.toString(entry.getId()));
                    }
                }
            }
        }

        if (ids.size() > 0) {
            String result = "";

            try {
                result = URLEncoder.encode(TextUtils.join("", ids), charsetName);
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            return result;
        }

        return "";
    }

    /**
     * Created on the first call and reused afterwards; nothing in the class resets it, so all
     * callers share one list for the life of the process.
     */
    public static FavoritesList getInstance() {
        try {
            if (instance == null) {
                instance = new FavoritesList();
            }
        } catch (NumberFormatException e) {
            throw e;
        }
        return instance;
    }

    /**
     * Outside debug mode, removes the first entry matching both id and category and returns at
     * once, so an id present twice loses only one copy; no match leaves the list unchanged.
     */
    public void removeEntry(int id, ContentCategory category) {
        final boolean debug = AppUtils.debugFlag;
        for (int i = 0; i < entries.size(); i++) {
            final ContentSource entry = entries.get(i);
            if (entry != null) {
                if (entry.getCategory() == category) {
                    if (entry.getId() == id) {
                        entries.remove(i);
                        if (!debug) {
                            return;
                        }
                    }
                }
            }
            if (debug) {
                break;
            }
        }
    }

    /**
     * Two phases: first drop this category's existing entries, then add one entry per parsed id.
     * Outside debug mode, the category ends up holding just the ids found in the string, and other
     * categories stay untouched.
     */
    public void replaceEntries(String ids, ContentCategory category) {
        final boolean debug = AppUtils.debugFlag;
        // Removal goes through the iterator, which allows deleting while walking the list.
        Iterator<ContentSource> itEntries = entries.iterator();
        while (itEntries.hasNext()) {
            final ContentSource entry = itEntries.next();
            if (entry.getCategory() == category) {
                itEntries.remove();
                if (debug) {
                    break;
                }
            }
        }

        final StringTokenizer st = new StringTokenizer(ids, "");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            int id = -1;
            try {
                // A token that is not an integer leaves id at -1 and is skipped below, as is a
                // literal -1.
                id = Integer.valueOf(token);
            } catch (NumberFormatException ex) {

            }
            if (id != -1) {
                // An undef category matches no case, so nothing is added for it.
                switch (category) {
                    case TV:
                        entries.add(new TvContentSource(this, id));
                        if (!debug) {
                            break;
                        }
                    case VOD:
                        entries.add(new VodEntry(this, id));
                        break;
                }
            }
            if (debug) {
                break;
            }
        }
    }

    /**
     * Linear scan for an entry with both the same id and the same category; the same id under
     * another category does not count.
     */
    public boolean hasEntry(int id, ContentCategory category) {
        final boolean debug = AppUtils.debugFlag;
        try {
            boolean result = false;
            for (int i = 0; i < entries.size(); i++) {
                final ContentSource entry = entries.get(i);
                if (entry != null) {
                    if (entry.getCategory() == category) {
                        if (entry.getId() == id) {
                            result = true;
                            if (!debug) {
                                return result;
                            }
                        }
                    }
                }
                if (debug) {
                    break;
                }
            }
            return result;
        } catch (NumberFormatException ex) {
            throw ex;
        }
    }

    /**
     * Adds only when hasEntry finds no match, so calling addEntry(5, TV) twice leaves a single TV
     * entry for 5. The result is true whether or not anything was added, and undef adds nothing.
     */
    public boolean addEntry(int id, ContentCategory category) {
        try {
            if (!hasEntry(id, category)) {
                switch (category) {
                    case TV:
                        entries.add(new TvContentSource(this, id));
                        if (!AppUtils.debugFlag) {
                            break;
                        }
                    case VOD:
                        entries.add(new VodEntry(this, id));
                        break;
                }
            }
            return true;
        } catch (NumberFormatException ex) {
            throw ex;
        }
    }

    /**
     * Changes the array in place: each char is XORed with one of five constants chosen by its
     * index modulo 5 (index 7 uses the constant for 7 % 5 = 2), and the resulting string is
     * interned.
     */
    private static String decrypt(char[] buf) {
        for (int i = 0, len = buf.length; i < len; ++i) {
            int c = 0, v = buf[i];
            switch (i % 5) {
                case 0:
                    c = 0x46;
                    break;
                case 1:
                    c = 0x7c;
                    break;
                case 2:
                    c = 0x5e;
                    break;
                case 3:
                    c = 0x51;
                    break;
                case 4:
                    c = 0x46;
                    break;
            }
            v ^= c;
            buf[i] = (char) v;
        }
        return new String(buf).intern();
    }

    /**
     * Returns the string's chars unchanged, except that a one-char array first gets its only char
     * XORed with 'F'.
     */
    private static char[] toChars(String chars) {
        final char[] result = chars.toCharArray();
        if (result.length == 1) {
            result[0] ^= 'F';
        }
        return result;
    }
}
