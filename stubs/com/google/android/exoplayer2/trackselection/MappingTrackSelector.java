// Stand-in for the ExoPlayer 2 player library, not the library: only what the app calls.
// It keeps, per renderer index, the disabled flag and the overrides (per TrackGroupArray) it is given.
// No tracks are ever known here, so getCurrentMappedTrackInfo() returns null.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class MappingTrackSelector extends TrackSelector {
    private final Set<Integer> disabledRenderers = new HashSet<>();
    private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides = new HashMap<>();

    public MappedTrackInfo getCurrentMappedTrackInfo() {
        return null;
    }

    /**
     * A change here re-selects nothing, unlike ExoPlayer, which invalidates its selection; the
     * same holds for the override setters below.
     */
    public void setRendererDisabled(int rendererIndex, boolean disabled) {
        if (disabled) {
            disabledRenderers.add(rendererIndex);
        } else {
            disabledRenderers.remove(rendererIndex);
        }
    }

    public boolean getRendererDisabled(int rendererIndex) {
        return disabledRenderers.contains(rendererIndex);
    }

    public void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
        Map<TrackGroupArray, SelectionOverride> map = overrides.get(rendererIndex);
        if (map == null) {
            map = new HashMap<>();
            overrides.put(rendererIndex, map);
        }
        map.put(groups, override);
    }

    /**
     * Lookup needs the very TrackGroupArray instance given to setSelectionOverride, since this
     * stub's TrackGroupArray has no equals.
     */
    public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
        Map<TrackGroupArray, SelectionOverride> map = overrides.get(rendererIndex);
        return map == null ? null : map.get(groups);
    }

    public void clearSelectionOverrides(int rendererIndex) {
        overrides.remove(rendererIndex);
    }

    public static final class SelectionOverride {
        public final TrackSelection.Factory factory;
        public final int groupIndex;
        public final int[] tracks;
        public final int length;

        public SelectionOverride(TrackSelection.Factory factory, int groupIndex, int... tracks) {
            this.factory = factory;
            this.groupIndex = groupIndex;
            this.tracks = tracks;
            this.length = tracks.length;
        }

        public boolean containsTrack(int track) {
            for (int t : tracks) {
                if (t == track) {
                    return true;
                }
            }
            return false;
        }
    }

    public static final class MappedTrackInfo {
        public final int length;
        private final TrackGroupArray[] trackGroups;
        private final int[][][] formatSupport;
        private final int[][] adaptiveSupport;

        // formatSupport[renderer][group][track] and adaptiveSupport[renderer][group] hold RendererCapabilities values.
        public MappedTrackInfo(TrackGroupArray[] trackGroups, int[][][] formatSupport, int[][] adaptiveSupport) {
            this.trackGroups = trackGroups;
            this.formatSupport = formatSupport;
            this.adaptiveSupport = adaptiveSupport;
            this.length = trackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        public int getTrackFormatSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return formatSupport[rendererIndex][groupIndex][trackIndex];
        }

        /**
         * The flag is ignored and the stored value returned, unlike ExoPlayer, which works the
         * answer out from the tracks' format support.
         */
        public int getAdaptiveSupport(int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
            return adaptiveSupport[rendererIndex][groupIndex];
        }
    }
}
