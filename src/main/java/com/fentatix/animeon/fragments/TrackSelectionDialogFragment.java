/*
 * Builds a tabbed dialog for choosing playback tracks from an ExoPlayer DefaultTrackSelector and
 * writes the choice back to the selector when OK is pressed. newInstance reads the selector's
 * current mapped track info and parameters, and configure creates one TrackSelectionFragment per
 * supported renderer, keyed by renderer index and seeded with that renderer's disabled flag and
 * override. The pager shows these fragments as tabs; each one's TrackSelectionView reports changes
 * through onTrackSelectionChanged, which updates the fragment's fields. The OK listener reads
 * those fields back through isTrackDisabled and getTrackOverrides into new parameters before the
 * dialog is dismissed. The dialog and its tabs both retain their instances, so the data and
 * listeners held in fields are kept.
 */
package com.fentatix.animeon.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.tabs.TabLayout;
import com.fentatix.animeon.R;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackSelectionDialogFragment extends DialogFragment {

    /**
     * checkNotNull fails if the selector has no mapped track info yet, so the dialog can only be
     * built once tracks have been mapped. Adaptive selection is allowed and multiple overrides are
     * not.
     */
    public static TrackSelectionDialogFragment newInstance(
            final DefaultTrackSelector trackSelector,
             DialogInterface.OnDismissListener onDismissListener) {
        MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        Assertions.checkNotNull(trackInfo);
        TrackSelectionDialogFragment dialogFragment = new TrackSelectionDialogFragment();
        final DefaultTrackSelector.Parameters selectionParams = trackSelector.getParameters();
        dialogFragment.configure(
                R.string.track_selection_title,
                trackInfo,
                selectionParams,
                /* allowAdaptiveSelections= */ true,
                /* allowMultipleOverrides= */ false,
                (dialog, which) -> {
                    // Starts from the parameters captured when the dialog was built. Every
                    // renderer index is visited: overrides are cleared and the disabled flag is
                    // taken from its tab, so a renderer with no tab ends up enabled with no
                    // override.
                    DefaultTrackSelector.ParametersBuilder parametersBuilder = selectionParams.buildUpon();
                    for (int i = 0; i < trackInfo.getRendererCount(); i++) {
                        parametersBuilder.clearSelectionOverrides(i);
                        parametersBuilder.setRendererDisabled(i, dialogFragment.isTrackDisabled(i));
                        List<DefaultTrackSelector.SelectionOverride> trackSelectionOverrides = dialogFragment.getTrackOverrides(i);
                        if (!trackSelectionOverrides.isEmpty()) {
                            // Only the first override is applied; with multiple overrides not
                            // allowed, a tab is expected to hold at most one.
                            parametersBuilder.setSelectionOverride(i, trackInfo.getTrackGroups(i), trackSelectionOverrides.get(0));
                        }
                    }
                    trackSelector.setParameters(parametersBuilder);
                },
                onDismissListener);
        return dialogFragment;
    }

    /**
     * Keyed by renderer index; filled by configure.
     */
    private final SparseArray<TrackSelectionFragment> trackTabs;
    /**
     * The track type of each tab, in the same order as trackTabs.
     */
    private final ArrayList<Integer> tabTrackTypes;

    private int titleResId;
    private DialogInterface.OnClickListener positiveClickListener;
    private DialogInterface.OnDismissListener dismissListener;

    public TrackSelectionDialogFragment() {
        trackTabs = new SparseArray<>();
        tabTrackTypes = new ArrayList<>();
        // Kept across configuration changes, since the click and dismiss listeners and the tabs
        // live only in fields set by configure.
        setRetainInstance(true);
    }

    private void configure(
            int titleId,
            MappedTrackInfo trackInfo,
            DefaultTrackSelector.Parameters selectionParameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnDismissListener onDismissListener) {
        this.titleResId = titleId;
        this.positiveClickListener = onClickListener;
        this.dismissListener = onDismissListener;
        // Unsupported renderers get no tab, so trackTabs keys are renderer indices with gaps. Keys
        // are inserted in ascending order, so trackTabs.valueAt(p) and tabTrackTypes.get(p)
        // always refer to the same renderer.
        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
            if (!isRendererSupported(trackInfo, i)) {
                continue;
            }
            int trackType = trackInfo.getRendererType(i);
            TrackGroupArray trackGroup = trackInfo.getTrackGroups(i);
            TrackSelectionFragment trackSelectionFragment = new TrackSelectionFragment();
            // Each tab is seeded with the renderer's current disabled flag and the override, if
            // any, set for its current track groups.
            trackSelectionFragment.setTrackData(
                    trackInfo,
                    i,
                    selectionParameters.getRendererDisabled(i),
                    selectionParameters.getSelectionOverride(i, trackGroup),
                    allowAdaptiveSelections,
                    allowMultipleOverrides);
            trackTabs.put(i, trackSelectionFragment);
            tabTrackTypes.add(trackType);
        }
    }

    /**
     * A renderer with no tab reports false, which the OK listener turns into an enabled renderer.
     */
    public boolean isTrackDisabled(int rendererIndex) {
        TrackSelectionFragment trackSelectionFragment = trackTabs.get(rendererIndex);
        return trackSelectionFragment != null && trackSelectionFragment.disabledTrack;
    }

    /**
     * A renderer with no tab yields an empty list, so the OK listener sets no override for it.
     */
    public List<DefaultTrackSelector.SelectionOverride> getTrackOverrides(int rendererIndex) {
        TrackSelectionFragment trackSelectionFragment = trackTabs.get(rendererIndex);
        return trackSelectionFragment == null
                ? Collections.emptyList()
                : trackSelectionFragment.overrides;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView =
                inflater.inflate(R.layout.tra_ck_selection_dialog, container, false);
        TabLayout tabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);
        // The child fragment manager is used because the tabs are fragments nested inside this
        // dialog.
        viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip is shown only when there is more than one tab.
        tabLayout.setVisibility(trackTabs.size() > 1 ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(v -> dismiss());
        okButton.setOnClickListener(
                v -> {
                    // The positive listener runs before dismiss, so it reads the tabs' latest
                    // choices while they still exist.
                    positiveClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                });
        return dialogView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // titleResId was stored by configure; the dialog uses the track selection theme overlay.
        Dialog dialog = new AppCompatDialog(getActivity(), R.style.TrackSelectionDialogThemeOverlay);
        dialog.setTitle(titleResId);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The caller's dismiss listener runs after the framework's own dismiss handling, for OK,
        // Cancel and any other dismissal.
        dismissListener.onDismiss(dialogInterface);
    }

    // Internal methods.

    private static boolean isRendererSupported(MappedTrackInfo trackInfo, int rendererIndex) {
        // A renderer is skipped when trackInfo.getTrackGroups(rendererIndex).length is 0, before its
        // track type is checked.
        if (trackInfo.getTrackGroups(rendererIndex).length == 0) {
            return false;
        }
        return isSupportedTrackType(trackInfo.getRendererType(rendererIndex));
    }

    /**
     * Maps pager position p to the p-th tab in renderer order.
     */
    private final class TrackPagerAdapter extends FragmentPagerAdapter {

        public TrackPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return trackTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getTrackTypeTitle throws for types other than audio, video and text; only renderers
            // passing isSupportedTrackType get tabs.
            return getTrackTypeTitle(getResources(), tabTrackTypes.get(position));
        }

        @Override
        public Fragment getItem(int position) {
            return trackTabs.valueAt(position);
        }
    }

    /** Fragment to show a track selection in tab of the track selection dialog. */
    public static final class TrackSelectionFragment extends Fragment implements TrackSelectionView.TrackSelectionListener {

        /**
         * Package-private so the outer dialog reads them directly; they begin as the seeded values
         * and are replaced by each onTrackSelectionChanged.
         */
        boolean disabledTrack;
        List<DefaultTrackSelector.SelectionOverride> overrides;

        private MappedTrackInfo mappedTrackInfo;
        private int rendererIndex;
        private boolean allowAdaptiveSelection;
        private boolean allowMultipleOverrides;

        public TrackSelectionFragment() {
            setRetainInstance(true);
        }

        public void setTrackData(
                MappedTrackInfo mappedTrackInfo,
                int rendererIndex,
                boolean disabledTrack,
                DefaultTrackSelector.SelectionOverride override,
                boolean allowAdaptiveSelections,
                boolean allowMultipleOverrides) {
            this.mappedTrackInfo = mappedTrackInfo;
            this.rendererIndex = rendererIndex;
            // The stored list holds at most one override at the start, or none.
            this.overrides = override == null ? Collections.emptyList() : Collections.singletonList(override);
            this.allowAdaptiveSelection = allowAdaptiveSelections;
            this.disabledTrack = disabledTrack;
            this.allowMultipleOverrides = allowMultipleOverrides;
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView trackSelectionView = rootView.findViewById(R.id.exo_track_selection_view);
            // With the disable option shown, turning the renderer off reaches this fragment as
            // disableTrackTypeView.
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelection);
            // This fragment registers itself as the view's listener, so every change made in the
            // view reaches onTrackSelectionChanged.
            trackSelectionView.init(mappedTrackInfo, rendererIndex, disabledTrack, overrides, /* trackFormatComparator= */ null, this);
            return rootView;
        }

        @Override
        public void onTrackSelectionChanged(boolean disableTrackTypeView, List<DefaultTrackSelector.SelectionOverride> overrideList) {
            disabledTrack = disableTrackTypeView;
            // The view's list replaces the stored one outright rather than being merged with it.
            overrides = overrideList;
        }

    }

    private static String getTrackTypeTitle(Resources resources, int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
                return resources.getString(R.string.exo_track_selection_title_audio);
            case C.TRACK_TYPE_VIDEO:
                return resources.getString(R.string.exo_track_selection_title_video);
            case C.TRACK_TYPE_TEXT:
                return resources.getString(R.string.exo_track_selection_title_text);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only audio renderers count as supported, so configure creates tabs only for them.
     */
    private static boolean isSupportedTrackType(int trackType) {
        return trackType == C.TRACK_TYPE_AUDIO;
    }
}
