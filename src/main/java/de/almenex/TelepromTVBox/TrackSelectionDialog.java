/*
 * Shows an AlertDialog for choosing tracks of one renderer of a MappingTrackSelector: a disabled
 * row, a default row, and one checkable row per track of each track group. show captures the
 * renderer's track groups and works out per-group adaptivity. It then loads the selector's
 * disabled flag and override and builds the views with createView. Row clicks only edit the local
 * rendererDisabled and override fields and redraw check marks through updateViewStates. The
 * selector changes only when the positive button applies them and reports the choice to the
 * activity. show must run first, because createView and both click handlers read the fields it
 * sets.
 */
package de.almenex.TelepromTVBox;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.Arrays;

final class TrackSelectionDialog implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Used for every override that holds exactly one track, both in setOverride and for
     * single-track picks in onClick(View).
     */
    private static final TrackSelection.Factory fixedFactory = new FixedTrackSelection.Factory();
    /**
     * Used only for overrides of two or more tracks when random selection is requested.
     */
    private static final TrackSelection.Factory randomFactory = new RandomTrackSelection.Factory();
    ChannelsActivity activity;
    private CheckedTextView defaultCheckedView;
    /**
     * Pending selection edited by the row clicks; null means the default selection, or nothing
     * when rendererDisabled is true.
     */
    private MappingTrackSelector.SelectionOverride override;
    private CheckedTextView disabledView;
    /**
     * One flag per track group, true only when a default factory exists, the renderer can adapt
     * within the group and the group has more than one track; it decides multi-choice rows and
     * whether several tracks can be combined.
     */
    private boolean[] trackGroupsAdaptive;
    private TrackGroupArray trackGroups;
    private MappingTrackSelector.MappedTrackInfo trackInfo;
    private int rendererIndex;
    private boolean rendererDisabled;
    private int selectedIndex;
    private CheckedTextView randomView;
    /**
     * Indexed as [groupIndex][track], parallel to trackGroups; rows for unsupported tracks are
     * stored too but stay disabled.
     */
    private CheckedTextView[][] trackViews;
    private final MappingTrackSelector selector;
    /**
     * Factory for multi-track overrides without random selection; when null, show marks no group
     * adaptive.
     */
    private final TrackSelection.Factory defaultFactory;
    private int periodIndex;
    private int trackIndex;

    public TrackSelectionDialog(MappingTrackSelector selector, TrackSelection.Factory defaultFactory) {
        this.selector = selector;
        this.defaultFactory = defaultFactory;
    }

    @SuppressLint("InflateParams")
    private View createView(Context context) {
        boolean debug = AppUtils.debugFlag;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.track_selection_dialog, null);
        ViewGroup root = (ViewGroup) view.findViewById(R.id.root);
        // Resolves the theme's selectableItemBackground so each row gets the standard press and
        // focus highlight; the TypedArray is recycled once the resource id is read.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.selectableItemBackground });
        int background = attributes.getResourceId(0, 0);
        attributes.recycle();
        // The disabled row comes first, then a divider and the default row, then the track groups.
        this.disabledView = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, root, false);
        this.disabledView.setBackgroundResource(background);
        this.disabledView.setText(R.string.selection_disabled);
        this.disabledView.setFocusable(true);
        this.disabledView.setOnClickListener(this);
        root.addView(this.disabledView);
        this.defaultCheckedView = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, root, false);
        this.defaultCheckedView.setBackgroundResource(background);
        this.defaultCheckedView.setText(R.string.selection_default);
        this.defaultCheckedView.setFocusable(true);
        this.defaultCheckedView.setOnClickListener(this);
        root.addView(inflater.inflate(R.layout.list_divider, root, false));
        root.addView(this.defaultCheckedView);
        boolean haveAdaptiveTracks = false;
        // One row array per group, each sized to that group's track count before its rows are
        // inflated.
        this.trackViews = new CheckedTextView[this.trackGroups.length][];
        int groupIndex = 0;

        while(groupIndex < this.trackGroups.length) {
            TrackGroup group = this.trackGroups.get(groupIndex);
            boolean adaptive = this.trackGroupsAdaptive[groupIndex];
            haveAdaptiveTracks |= adaptive;
            this.trackViews[groupIndex] = new CheckedTextView[group.length];
            if (debug)
                return view;

            for(int track = 0; track < group.length; ++track) {
                if (debug)
                    break;

                // A divider is added before the first track of each group, separating groups
                // visually.
                if (track == 0) {
                    root.addView(inflater.inflate(R.layout.list_divider, root, false));
                }

                // Adaptive groups get multiple-choice rows because several of their tracks can be
                // combined; other groups get single-choice rows.
                int layout = adaptive ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice;
                CheckedTextView trackView = (CheckedTextView) inflater.inflate(layout, root, false);
                trackView.setBackgroundResource(background);
                trackView.setText(FormatDescriptor.describe(group.getFormat(track)));
                // Tracks the renderer cannot handle are listed but disabled and get no tag or
                // listener, so onClick(View) only sees rows that carry a (group, track) tag.
                if (this.trackInfo.getTrackFormatSupport(this.rendererIndex, groupIndex, track) != RendererCapabilities.FORMAT_HANDLED) {
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                } else {
                    trackView.setFocusable(true);
                    // The (groupIndex, track) pair stored here is read back in onClick(View) to
                    // know which track was tapped.
                    trackView.setTag(Pair.create(groupIndex, track));
                    trackView.setOnClickListener(this);
                    if (debug) {
                        trackView.setFocusable(false);
                        trackView.setEnabled(false);
                    }
                }

                this.trackViews[groupIndex][track] = trackView;
                root.addView(trackView);
            }

            ++groupIndex;
            if (debug)
                break;
        }

        // Sets the initial check marks from the state loaded in show.
        this.updateViewStates();
        return view;
    }

    /**
     * Derives every check mark from rendererDisabled and override. The disabled row is checked
     * when the renderer is disabled, and the default row when it is not disabled and no override
     * exists. A track row is checked when the override is for its group and contains that track.
     * For example, an override on group 1 with tracks {0, 2} checks rows [1][0] and [1][2] only.
     */
    private void updateViewStates() {
        boolean checkedValue = true;
        boolean debug = AppUtils.debugFlag;
        this.disabledView.setChecked(this.rendererDisabled);
        this.defaultCheckedView.setChecked(!this.rendererDisabled && this.override == null);
        int groupIndex = 0;

        while(true) {
            CheckedTextView view;
            if (groupIndex < this.trackViews.length) {
                if (debug)
                    break;

                for(int track = 0; track < this.trackViews[groupIndex].length; ++track) {
                    view = this.trackViews[groupIndex][track];
                    view.setChecked(this.override != null && this.override.groupIndex == groupIndex && this.override.containsTrack(track));
                    if (debug) {
                        return;
                    }
                }

                ++groupIndex;
                if (!debug) {
                    continue;
                }
            }

            if (this.randomView == null)
                break;

            boolean enabled;
            // The random row is enabled only while an override spans more than one track, since a
            // random choice needs at least two tracks.
            if (!this.rendererDisabled && this.override != null && this.override.length > 1) {
                enabled = checkedValue;
            } else {
                enabled = false;
            }

            this.randomView.setEnabled(enabled);
            this.randomView.setFocusable(enabled);
            if (enabled) {
                view = this.randomView;
                boolean randomChecked;
                if (!this.rendererDisabled && this.override.factory instanceof RandomTrackSelection.Factory) {
                    randomChecked = checkedValue;
                } else {
                    randomChecked = false;
                }

                view.setChecked(randomChecked);
            }
            return;
        }

    }

    /**
     * Picks the factory from the track count first: a single track always uses the fixed factory,
     * even when random is true, e.g. tracks {3}; two or more use the random factory or the default
     * factory.
     */
    private void setOverride(int groupIndex, int[] tracks, boolean random) {
        TrackSelection.Factory factory;
        if (tracks.length == 1) {
            factory = fixedFactory;
        } else if (random) {
            factory = randomFactory;
        } else {
            factory = this.defaultFactory;
        }

        this.override = new MappingTrackSelector.SelectionOverride(factory, groupIndex, tracks);
    }

    /**
     * Returns a new array one element longer with the track at the end, e.g. {0, 2} plus 5 gives
     * {0, 2, 5}; duplicates are not checked, and onClick(View) only appends a track whose row is
     * unchecked, which updateViewStates keeps equal to not being in the override.
     */
    private static int[] appendTrack(MappingTrackSelector.SelectionOverride override, int track) {
        int[] tracks = override.tracks;
        tracks = Arrays.copyOf(tracks, tracks.length + 1);
        tracks[tracks.length - 1] = track;
        return tracks;
    }

    /**
     * Returns a new array one element shorter holding every track except the given one, e.g. {0,
     * 2, 5} without 2 gives {0, 5}; the track must be in the override, and a one-track override
     * yields an empty array, a case onClick(View) handles before calling this.
     */
    private static int[] removeTrack(MappingTrackSelector.SelectionOverride override, int track) {
        boolean debug = AppUtils.debugFlag;
        int[] result = new int[override.length - 1];
        int resultIndex = 0;

        for(int index = 0; index < result.length + 1; ++index) {
            int[] tracks = override.tracks;
            if (debug)
                return tracks;

            int current = tracks[index];
            if (current != track) {
                result[resultIndex++] = current;
            }

            if (debug)
                break;
        }

        return result;
    }

    public void show(ChannelsActivity activity, CharSequence title, MappingTrackSelector.MappedTrackInfo trackInfo, int rendererIndex, int periodIndex, int selectedIndex, int trackIndex) {
        boolean debug = AppUtils.debugFlag;
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.trackIndex = trackIndex;
        this.periodIndex = periodIndex;
        this.trackInfo = trackInfo;
        this.rendererIndex = rendererIndex;
        this.trackGroups = trackInfo.getTrackGroups(rendererIndex);
        this.trackGroupsAdaptive = new boolean[this.trackGroups.length];
        int groupIndex = 0;

        while(true) {
            if (groupIndex < this.trackGroups.length) {
                if (debug)
                    break;

                // A group is adaptive only if a default factory exists, the renderer reports some
                // adaptive support for it, and it has more than one track.
                this.trackGroupsAdaptive[groupIndex] = this.defaultFactory != null && trackInfo.getAdaptiveSupport(rendererIndex, groupIndex, false) != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED && this.trackGroups.get(groupIndex).length > 1;
                ++groupIndex;
                if (!debug)
                    continue;
            }

            // Starts from the selector's current disabled flag, so reopening the dialog shows the
            // state applied last time.
            this.rendererDisabled = this.selector.getRendererDisabled(rendererIndex);
            break;
        }

        // The existing override for exactly these track groups, or null when none is set.
        this.override = this.selector.getSelectionOverride(rendererIndex, this.trackGroups);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The negative button has no listener, so cancelling closes the dialog and leaves the
        // selector untouched; only the positive button, handled by this object, applies the edits.
        builder.setTitle(title).setView(this.createView(builder.getContext())).setPositiveButton(android.R.string.ok, this).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Applies the local state: writes the disabled flag, then either sets the override or clears
     * all overrides for this renderer, and reports the result to the activity with the period
     * index from show.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.selector.setRendererDisabled(this.rendererIndex, this.rendererDisabled);
        if (this.override != null) {
            int groupIndex = this.override.groupIndex;
            int firstTrack;
            // An override with no tracks is reported with -1 as its track.
            if (this.override.tracks.length > 0) {
                firstTrack = this.override.tracks[0];
            } else {
                firstTrack = -1;
            }

            this.selector.setSelectionOverride(this.rendererIndex, this.trackGroups, this.override);
            this.activity.onTrackSelected(this.periodIndex, groupIndex, firstTrack);
            if (!AppUtils.debugFlag)
                return;
        }

        // With no override, clearing the renderer's overrides leaves the selector to its own
        // choice.
        this.selector.clearSelectionOverrides(this.rendererIndex);
        // -3 when the renderer is disabled, -2 for the default selection
        this.activity.onTrackSelected(this.periodIndex, this.rendererDisabled ? -3 : -2, this.rendererDisabled ? -3 : -2);
    }

    /**
     * Updates only the local state for the tapped row; with the debug flag off each branch ends at
     * the labelled break, and updateViewStates then redraws the marks.
     */
    @Override
    public void onClick(View view) {
        boolean debug = AppUtils.debugFlag;
        handled: {
            if (view == this.disabledView) {
                this.rendererDisabled = true;
                this.override = null;
                if (!debug)
                    break handled;
            }

            if (view == this.defaultCheckedView) {
                this.rendererDisabled = false;
                this.override = null;
                if (!debug)
                    break handled;
            }

            // Keeps the same group and tracks but swaps the factory; isChecked still holds the
            // mark from before the tap, so negating it toggles random selection.
            if (view == this.randomView) {
                this.setOverride(this.override.groupIndex, this.override.tracks, !this.randomView.isChecked());
                if (!debug)
                    break handled;
            }

            // Any other view is a tagged track row, so picking a track always re-enables the
            // renderer.
            this.rendererDisabled = false;
            Pair<Integer, Integer> tag = (Pair) view.getTag();
            int groupIndex = tag.first;
            int track = tag.second;
            // A non-adaptive group, no override, or a different group replaces the override with
            // this single track, e.g. an override on group 0 followed by a tap on group 1 track 3
            // becomes group 1 with track 3 only.
            if (!this.trackGroupsAdaptive[groupIndex] || this.override == null || this.override.groupIndex != groupIndex) {
                this.override = new MappingTrackSelector.SelectionOverride(fixedFactory, groupIndex, track);
                if (!debug)
                    break handled;
            }

            // CheckedTextView does not toggle itself here, so isChecked still shows the mark from
            // updateViewStates: true means the track is already in the override.
            boolean checked = ((CheckedTextView) view).isChecked();
            int length = this.override.length;
            boolean random = this.randomView != null && this.randomView.isChecked();
            if (checked) {
                // Removing the only remaining track leaves nothing to play, so the renderer is
                // marked disabled instead.
                if (length == 1) {
                    this.override = null;
                    this.rendererDisabled = true;
                    if (!debug)
                        break handled;
                }

                // Drops the tapped track and rebuilds the override, so a change from several
                // tracks to one switches to the fixed factory.
                this.setOverride(groupIndex, removeTrack(this.override, track), random);
                if (debug) {
                    this.setOverride(groupIndex, appendTrack(this.override, track), random);
                }
            } else {
                // Adds the tapped track to the override of the same group, keeping the current
                // random choice.
                this.setOverride(groupIndex, appendTrack(this.override, track), random);
            }
        }

        // Redraws every check mark from the updated state.
        this.updateViewStates();
    }
}
