package de.almenex.TelepromTVBox;

import android.media.MediaPlayer;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Applies an audio-track choice to whichever player the activity uses. With ExoPlayer it acts on
 * renderer index 1 of the activity's track selector. The pair -3,-3 disables that renderer, -2,-2
 * re-enables it with overrides cleared, and any pair without -1 becomes a selection override for
 * that group and track. On the platform path it asks PlayerTracks to select trackIndex on the
 * MediaPlayer, if one was given.
 */
class TrackSelectionTask implements Runnable {

    final ChannelsActivity activity;

    private MediaPlayer player;

    private int groupIndex;

    private int trackIndex;

    private SimpleExoPlayer exoPlayer;

    TrackSelectionTask(ChannelsActivity channelsActivity,
                       MediaPlayer mediaPlayer, int selectedTrack) {
        this.activity = channelsActivity;
        this.player = mediaPlayer;
        // A group of -1 keeps the ExoPlayer override branch from firing when this
        // MediaPlayer-built task runs while the activity uses ExoPlayer.
        this.groupIndex = -1;
        this.trackIndex = selectedTrack;
        this.exoPlayer = null;
    }

    TrackSelectionTask(ChannelsActivity channelsActivity,
                       SimpleExoPlayer player, int groupIndex, int selectedExoTrack) {
        this.activity = channelsActivity;
        this.player = null;
        this.groupIndex = groupIndex;
        this.trackIndex = selectedExoTrack;
        this.exoPlayer = player;
    }

    @Override
    public void run() {
        final boolean debug = AppUtils.debugFlag;
        if (ChannelsActivity.usesExoPlayer(activity)) {
            // With no track selector yet there is nothing to configure, so the task returns
            // without changes.
            if (ChannelsActivity.getTrackSelector(activity) == null) {
                return;
            }
            if (groupIndex == -3 && trackIndex == -3) {
                ChannelsActivity.getTrackSelector(activity).setRendererDisabled(1, true);
                // Clearing overrides here means a later re-enable starts from the selector's
                // default choice.
                ChannelsActivity.getTrackSelector(activity).clearSelectionOverrides(1);
                if (!debug) {
                    return;
                }
            }
            if (groupIndex == -2 && trackIndex == -2) {
                ChannelsActivity.getTrackSelector(activity).setRendererDisabled(1, false);
                ChannelsActivity.getTrackSelector(activity).clearSelectionOverrides(1);
                if (!debug) {
                    return;
                }
            }
            // Needs mapped track info, which is null until the selector has mapped tracks. For
            // example, group 0 and track 2 make renderer 1 play track 2 of its first group.
            if (groupIndex != -1 && trackIndex != -1
                    && ChannelsActivity.getTrackSelector(activity)
                            .getCurrentMappedTrackInfo() != null) {
                // Enabled first, because an earlier -3,-3 request may have disabled this renderer.
                ChannelsActivity.getTrackSelector(activity).setRendererDisabled(1, false);
                MappingTrackSelector.SelectionOverride selectionOverride = new MappingTrackSelector.SelectionOverride(
                        ChannelsActivity.getTrackSelectionFactory(), groupIndex, trackIndex);
                TrackGroupArray trackGroups = ChannelsActivity.getTrackSelector(activity)
                        .getCurrentMappedTrackInfo().getTrackGroups(1);
                ChannelsActivity.getTrackSelector(activity).setSelectionOverride(
                        1, trackGroups, selectionOverride);
            }
            if (!debug) {
                return;
            }
        }

        // Platform-player path; player is null when the task was built by the ExoPlayer
        // constructor, so nothing is selected then.
        if (player != null) {
            de.almenex.TelepromTVBox.utils.PlayerTracks.getInstance()
                    .selectTrack(player, trackIndex);
        }
    }
}
