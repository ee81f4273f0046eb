/*
 * Lookup table indexed by RequestType ordinal: VOD_FILM_DATA maps to 1 and every other request
 * type stays 0, turning a request type into a small case number.
 */
package de.almenex.TelepromTVBox;

class DisplayModeSwitchMap {
    static final int[] modeIndex;


    static {
        modeIndex = new int[RequestType.values().length];
        // If the running RequestType has no VOD_FILM_DATA, the NoSuchFieldError is swallowed and
        // the table stays all zeros instead of failing class initialization.
        try {
            DisplayModeSwitchMap.modeIndex[RequestType.VOD_FILM_DATA.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
    }
}
