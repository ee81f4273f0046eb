// Stand-in for the ExoPlayer 2 player library, not the library: only what the app calls.
package com.google.android.exoplayer2.trackselection;

public final class FixedTrackSelection {
    public static final class Factory implements TrackSelection.Factory {
    }
}
