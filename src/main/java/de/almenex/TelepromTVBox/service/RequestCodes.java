/*
 * Builds, once when the class is initialized, a table that turns each RequestType's ordinal into a
 * fixed number from 1 to 39, so that callers can switch on small ints instead of the enum. The
 * array is sized from RequestType.values(), so every ordinal has a slot. Any constant not assigned
 * below reads as 0.
 */
package de.almenex.TelepromTVBox.service;

import de.almenex.TelepromTVBox.RequestType;

class RequestCodes {
    /**
     * Indexed by RequestType.ordinal(); for example, codes[RequestType.EPG.ordinal()] holds 13.
     * The array is package-visible and its elements can still be written, because final only fixes
     * the reference.
     */
    static final int[] codes;


    static {
        // Sizing the table from values() keeps every ordinal lookup in range, even if the enum
        // gains constants.
        codes = new int[RequestType.values().length];
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError only for that entry; its slot stays 0 and class initialization still
        // completes.
        try {
            // The numbers follow the order of this listing, not the ordinals, so reordering the
            // enum does not change them; all 39 numbers here are distinct.
            RequestCodes.codes[RequestType.LOGIN.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            RequestCodes.codes[RequestType.CHANNEL_LIST.ordinal()] = 2;
        } catch (final NoSuchFieldError e2) {
        }
        try {
            RequestCodes.codes[RequestType.CHANNEL_LIST_FIRST_TIME.ordinal()] = 3;
        } catch (final NoSuchFieldError e3) {
        }
        try {
            RequestCodes.codes[RequestType.CHANNEL_LIST_FULL.ordinal()] = 4;
        } catch (final NoSuchFieldError e4) {
        }
        try {
            // The four stream-address requests take 5 to 8: plain, protected, archive and
            // protected archive.
            RequestCodes.codes[RequestType.URL.ordinal()] = 5;
        } catch (final NoSuchFieldError e5) {
        }
        try {
            RequestCodes.codes[RequestType.URL_PROTECTED.ordinal()] = 6;
        } catch (final NoSuchFieldError e6) {
        }
        try {
            RequestCodes.codes[RequestType.URL_ARCHIVE.ordinal()] = 7;
        } catch (final NoSuchFieldError e7) {
        }
        try {
            RequestCodes.codes[RequestType.URL_PROTECTED_ARCHIVE.ordinal()] = 8;
        } catch (final NoSuchFieldError e8) {
        }
        try {
            RequestCodes.codes[RequestType.VOD_FILM_URL.ordinal()] = 9;
        } catch (final NoSuchFieldError e9) {
        }
        try {
            // Channel favorites take 10 to 12; FAVORITES_UPDATE gets 33 further down.
            RequestCodes.codes[RequestType.FAVORITES_GET.ordinal()] = 10;
        } catch (final NoSuchFieldError e10) {
        }
        try {
            RequestCodes.codes[RequestType.FAVORITES_SET_CHANNEL.ordinal()] = 11;
        } catch (final NoSuchFieldError e11) {
        }
        try {
            RequestCodes.codes[RequestType.FAVORITES_REMOVE_CHANNEL.ordinal()] = 12;
        } catch (final NoSuchFieldError e12) {
        }
        try {
            // The EPG requests are split up: 13 and 14 here, then 30 for search and 31 for
            // current.
            RequestCodes.codes[RequestType.EPG.ordinal()] = 13;
        } catch (final NoSuchFieldError e13) {
        }
        try {
            RequestCodes.codes[RequestType.EPG_NO_DATABASE.ordinal()] = 14;
        } catch (final NoSuchFieldError e14) {
        }
        try {
            RequestCodes.codes[RequestType.LOGOUT.ordinal()] = 15;
        } catch (final NoSuchFieldError e15) {
        }
        try {
            RequestCodes.codes[RequestType.VOD_GET_MOVIES_DATA.ordinal()] = 16;
        } catch (final NoSuchFieldError e16) {
        }
        try {
            RequestCodes.codes[RequestType.VOD_MOVIES_GENRE.ordinal()] = 17;
        } catch (final NoSuchFieldError e17) {
        }
        try {
            // The settings reads take 18 to 22, and the matching writes take 23 to 27 in the same
            // order (bitrate, caching, stream server, timeshift, timezone).
            RequestCodes.codes[RequestType.SETTINGS_GET_BITRATE.ordinal()] = 18;
        } catch (final NoSuchFieldError e18) {
        }
        try {
            RequestCodes.codes[RequestType.SETTINGS_GET_CACHING.ordinal()] = 19;
        } catch (final NoSuchFieldError e19) {
        }
        try {
            RequestCodes.codes[RequestType.SETTINGS_GET_STREAM_SERVER.ordinal()] = 20;
        } catch (final NoSuchFieldError e20) {
        }
        try {
            RequestCodes.codes[RequestType.SETTINGS_GET_TIMESHIFT.ordinal()] = 21;
        } catch (final NoSuchFieldError e21) {
        }
        try {
            RequestCodes.codes[RequestType.SETTINGS_GET_TIMEZONE.ordinal()] = 22;
        } catch (final NoSuchFieldError e22) {
        }
        try {
            RequestCodes.codes[RequestType.SETTINGS_SET_BITRATE.ordinal()] = 23;
        } catch (final NoSuchFieldError e23) {
        }
        try {
            RequestCodes.codes[RequestType.SETTINGS_SET_CACHING.ordinal()] = 24;
        } catch (final NoSuchFieldError e24) {
        }
        try {
            RequestCodes.codes[RequestType.SETTINGS_SET_STREAM_SERVER.ordinal()] = 25;
        } catch (final NoSuchFieldError e25) {
        }
        try {
            RequestCodes.codes[RequestType.SETTINGS_SET_TIMESHIFT.ordinal()] = 26;
        } catch (final NoSuchFieldError e26) {
        }
        try {
            RequestCodes.codes[RequestType.SETTINGS_SET_TIMEZONE.ordinal()] = 27;
        } catch (final NoSuchFieldError e27) {
        }
        try {
            // The parent code and interface language have only set requests, 28 and 29, with no
            // matching get entries.
            RequestCodes.codes[RequestType.SETTINGS_SET_PARENT_CODE.ordinal()] = 28;
        } catch (final NoSuchFieldError e28) {
        }
        try {
            RequestCodes.codes[RequestType.SETTINGS_SET_INTERFACE_LANGUAGE.ordinal()] = 29;
        } catch (final NoSuchFieldError e29) {
        }
        try {
            RequestCodes.codes[RequestType.EPG_SEARCH.ordinal()] = 30;
        } catch (final NoSuchFieldError e30) {
        }
        try {
            RequestCodes.codes[RequestType.EPG_CURRENT.ordinal()] = 31;
        } catch (final NoSuchFieldError e31) {
        }
        try {
            RequestCodes.codes[RequestType.GET_QUALITY_TV.ordinal()] = 32;
        } catch (final NoSuchFieldError e32) {
        }
        try {
            RequestCodes.codes[RequestType.FAVORITES_UPDATE.ordinal()] = 33;
        } catch (final NoSuchFieldError e33) {
        }
        try {
            // The VOD requests are spread out: 9, 16 and 17 earlier, then 34 to 39 here.
            RequestCodes.codes[RequestType.VOD_FILM_DATA.ordinal()] = 34;
        } catch (final NoSuchFieldError e34) {
        }
        try {
            RequestCodes.codes[RequestType.VOD_INIT.ordinal()] = 35;
        } catch (final NoSuchFieldError e35) {
        }
        try {
            RequestCodes.codes[RequestType.VOD_FAVORITES_INIT.ordinal()] = 36;
        } catch (final NoSuchFieldError e36) {
        }
        try {
            RequestCodes.codes[RequestType.VOD_FAVORITES_UPDATE_ADD.ordinal()] = 37;
        } catch (final NoSuchFieldError e37) {
        }
        try {
            RequestCodes.codes[RequestType.VOD_FAVORITES_UPDATE_DELETE.ordinal()] = 38;
        } catch (final NoSuchFieldError e38) {
        }
        try {
            // The last catch ends the block like the others, so the table is complete whether or
            // not VOD_FAVORITES_GET exists.
            RequestCodes.codes[RequestType.VOD_FAVORITES_GET.ordinal()] = 39;
        } catch (final NoSuchFieldError noSuchFieldError) {
        }
    }
}
