// Stand-in for the ExoPlayer 2 player library, not the library: only what the app calls.
// It selects nothing, so the factory is not used.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
