/*
 * Assigns every known RequestType a fixed integer code, looked up by the constant's ordinal, so
 * other code can turn a request type into a stable number that does not depend on declaration
 * order. The table is filled once, in the static initialiser, before any lookup can read it. Codes
 * run from 1 to 23 with 20 unused. A type with no entry keeps the default 0.
 */
package de.almenex.TelepromTVBox.service;

import de.almenex.TelepromTVBox.RequestType;

class RequestCodeMap {
    /**
     * Indexed by RequestType.ordinal(), e.g. ordinalCodes[RequestType.EPG.ordinal()] is 10. Any
     * slot not assigned below stays 0, so 0 means no code. The array is shared and writable by
     * anything in the package.
     */
    static final int[] ordinalCodes;


    static {
        // Sized to the full constant count so every ordinal is a valid index. Types that appear
        // elsewhere but are not listed here, such as FAVORITES_UPDATE or VOD_FAVORITES_UPDATE_ADD,
        // therefore read 0 rather than failing with an index error.
        ordinalCodes = new int[RequestType.values().length];
        // Each assignment has its own try block, so a constant missing from RequestType at run
        // time only leaves its own slot at 0. The other assignments still run, and class
        // initialisation does not fail.
        try {
            RequestCodeMap.ordinalCodes[RequestType.LOGIN.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.LOGOUT.ordinal()] = 2;
        } catch (final NoSuchFieldError e2) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.CHANNEL_LIST.ordinal()] = 3;
        } catch (final NoSuchFieldError e3) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.CHANNEL_LIST_FIRST_TIME.ordinal()] = 4;
        } catch (final NoSuchFieldError e4) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.RADIO_LIST.ordinal()] = 5;
        } catch (final NoSuchFieldError e5) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.URL.ordinal()] = 6;
        } catch (final NoSuchFieldError e6) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.URL_PROTECTED.ordinal()] = 7;
        } catch (final NoSuchFieldError e7) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.URL_ARCHIVE.ordinal()] = 8;
        } catch (final NoSuchFieldError e8) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.URL_PROTECTED_ARCHIVE.ordinal()] = 9;
        } catch (final NoSuchFieldError e9) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.EPG.ordinal()] = 10;
        } catch (final NoSuchFieldError e10) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.EPG_NO_DATABASE.ordinal()] = 11;
        } catch (final NoSuchFieldError e11) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.EPG_SILENT.ordinal()] = 12;
        } catch (final NoSuchFieldError e12) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.EPG_CURRENT.ordinal()] = 13;
        } catch (final NoSuchFieldError e13) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.VOD_GET_MOVIES_DATA.ordinal()] = 14;
        } catch (final NoSuchFieldError e14) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.VOD_FILM_URL.ordinal()] = 15;
        } catch (final NoSuchFieldError e15) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.VOD_MOVIES_GENRE.ordinal()] = 16;
        } catch (final NoSuchFieldError e16) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.FAVORITES_GET.ordinal()] = 17;
        } catch (final NoSuchFieldError e17) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.VOD_FILM_DATA.ordinal()] = 18;
        } catch (final NoSuchFieldError e18) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.EPG_SEARCH.ordinal()] = 19;
        } catch (final NoSuchFieldError e19) {
        }
        try {
            // The numbering jumps from 19 to 21 here, so no type is ever mapped to 20.
            RequestCodeMap.ordinalCodes[RequestType.GET_QUALITY_TV.ordinal()] = 21;
        } catch (final NoSuchFieldError e20) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.VOD_INIT.ordinal()] = 22;
        } catch (final NoSuchFieldError e21) {
        }
        try {
            RequestCodeMap.ordinalCodes[RequestType.VOD_FAVORITES_INIT.ordinal()] = 23;
        } catch (final NoSuchFieldError e22) {
        }
    }
}
