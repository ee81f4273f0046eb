/*
 * Orders channels by title with a locale-aware Collator, ascending when the activity's sort order
 * is 1 and descending otherwise. Each instance builds its Collator once, from a class-wide
 * language tag. A static initializer produces that tag by running a per-character transform over a
 * string literal.
 */
package de.almenex.TelepromTVBox;

import de.almenex.TelepromTVBox.service.Channel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class ChannelNameComparator implements Comparator<Channel> {
    /**
     * Computed once at class load and shared by every instance to build the Collator's Locale.
     */
    private static final String languageTag;
    final ChannelsActivity activity;
    final Collator collator;

    ChannelNameComparator(ChannelsActivity activity) {
        this.activity = activity;
        this.collator = Collator.getInstance(new Locale(languageTag, ""));
    }

    static {
        languageTag = decode(toCharBuffer(""));
    }

    /**
     * XORs each char in place with a key chosen by its index modulo 5, so the keys repeat every
     * five characters, then returns the interned string; the array passed in is changed.
     */
    private static String decode(char[] elements) {
        int length = elements.length;

        for(int idx = 0; length > idx; ++idx) {
            char element = elements[idx];
            int decrypted;
            switch (idx % 5) {
                case 0:
                    decrypted = 'h';
                    break;
                case 1:
                    decrypted = '5';
                    break;
                case 2:
                    decrypted = 10;
                    break;
                case 3:
                    decrypted = ']';
                    break;
                default:
                    decrypted = 72;
            }

            elements[idx] = (char)(element ^ decrypted);
        }

        return (new String(elements)).intern();
    }

    /**
     * Only a one-character input gets an extra XOR with 72 here, before decode applies its own
     * key; empty or longer input passes through unchanged.
     */
    private static char[] toCharBuffer(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 72);
        }

        return chars;
    }

    @Override
    public int compare(Channel channel, Channel other) {
        String first = channel.getTitle();
        String second = other.getTitle();
        // The sort order is read on every comparison, so changing it flips the order of the next
        // sort without a new comparator; descending is done by negating the Collator result.
        return ChannelsActivity.getSortOrder(this.activity) == 1 ? this.collator.compare(first, second) : this.collator.compare(first, second) * -1;
    }
}
