// Stand-in for the ExoPlayer 2 player library, not the library: only what the app calls.
package com.google.android.exoplayer2.source;

/**
 * Equality is by identity here, unlike ExoPlayer, which compares the groups.
 */
public final class TrackGroupArray {
    public final int length;
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroup get(int index) {
        return trackGroups[index];
    }
}
