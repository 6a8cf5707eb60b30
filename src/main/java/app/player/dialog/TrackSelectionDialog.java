/*
 * Shows a dialog with one tab per renderer, each tab a TrackSelectionFragment that hosts an
 * ExoPlayer TrackSelectionView and records the user's disabled flag and overrides. Callers fill
 * tabFragments, tabTrackTypes, titleId and both listeners before the dialog is shown. The OK
 * button reports BUTTON_POSITIVE (-1) to onClickListener, and applyTrackSelection then turns the
 * recorded tab choices into new DefaultTrackSelector parameters. Retained instances keep these
 * public fields across configuration changes.
 */
package app.player.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.tabs.TabLayout;
import com.dorberia.cuko.R;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackSelectionDialog extends DialogFragment {
    public int titleId;
    public DialogInterface.OnClickListener onClickListener;
    public DialogInterface.OnDismissListener onDismissListener;
    /**
     * Keyed by renderer index; applyTrackSelection looks tabs up by that index and the pager shows
     * them in ascending key order.
     */
    public final SparseArray<TrackSelectionFragment> tabFragments = new SparseArray<>();
    /**
     * Track types in tab order; getPageTitle reads them by pager position, so they must follow the
     * same ascending renderer order as tabFragments.
     */
    public final ArrayList<Integer> tabTrackTypes = new ArrayList<>();

    /**
     * A selector with no mapped track info yet reports false.
     */
    public static boolean hasSupportedGroup(DefaultTrackSelector trackSelector) {
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo != null) {
            for (int i = 0; i < currentMappedTrackInfo.getRendererCount(); i++) {
                if (isGroupSupported(currentMappedTrackInfo, i)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void applyTrackSelection(DefaultTrackSelector.Parameters parameters, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, TrackSelectionDialog trackSelectionDialog, DefaultTrackSelector trackSelector, DialogInterface dialogInterface, int which) {
        if (parameters == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();
        // Every renderer is visited, so one without a tab is re-enabled and left with no
        // overrides.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            // Existing overrides for this index are dropped. An index whose tab has no selection
            // ends up with no overrides.
            builder.clearSelectionOverrides(i);
            TrackSelectionFragment trackSelectionFragment = trackSelectionDialog.tabFragments.get(i);
            boolean disabled = trackSelectionFragment != null && trackSelectionFragment.disabled;
            builder.setRendererDisabled(i, disabled);
            List<DefaultTrackSelector.SelectionOverride> selectedOverrides = trackSelectionFragment == null ? Collections.emptyList() : trackSelectionFragment.trackGroups;
            if (!selectedOverrides.isEmpty()) {
                // Only the first override of a tab is applied, even if the view allowed several.
                builder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), selectedOverrides.get(0));
            }
        }
        if (trackSelector == null) {
            throw null;
        }
        // The selector notifies the player only when the parameters actually changed.
        trackSelector.setParameters(builder);
    }

    public TrackSelectionDialog() {
        setRetainInstance(true);
    }

    /**
     * Admits renderers with at least one track group whose type is 1, 2 or 3 (ExoPlayer's audio,
     * video and text track types).
     */
    public static boolean isGroupSupported(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int i) {
        if (mappedTrackInfo.getTrackGroups(i).length == 0) {
            return false;
        }
        int trackType = mappedTrackInfo.getRendererType(i);
        if (trackType == 1 || trackType == 2 || trackType == 3) {
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        // titleId must already be set, since it is read here when the dialog is built.
        AppCompatDialog appCompatDialog = new AppCompatDialog(getActivity(), R.style.TrackSelectionDialogThemeOverlay);
        appCompatDialog.setTitle(this.titleId);
        return appCompatDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.track_selection_dialog, viewGroup, false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.track_selection_dialog_view_pager);
        Button button = (Button) view.findViewById(R.id.track_selection_dialog_cancel_button);
        Button button2 = (Button) view.findViewById(R.id.track_selection_dialog_ok_button);
        viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // With a single tab the strip is hidden and only the page is shown.
        tabLayout.setVisibility(this.tabFragments.size() > 1 ? View.VISIBLE : View.GONE);
        // Cancel dismisses without calling onClickListener, so the listener's work runs only on
        // OK.
        button.setOnClickListener(clicked -> dismiss());
        button2.setOnClickListener(clicked -> {
            // -1 equals DialogInterface.BUTTON_POSITIVE.
            this.onClickListener.onClick(getDialog(), -1);
            dismiss();
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs after both OK and Cancel, and onDismissListener must be non-null or this throws.
        this.onDismissListener.onDismiss(dialogInterface);
    }

    public static final class TrackSelectionFragment extends Fragment implements TrackSelectionView.TrackSelectionListener {
        /**
         * These fields are set by whoever creates the fragment, before its view is created.
         */
        public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        public int rendererIndex;
        public boolean allowAdaptiveSelections;
        public boolean allowMultipleOverrides;
        public boolean disabled;
        public List<DefaultTrackSelector.SelectionOverride> trackGroups;

        public TrackSelectionFragment() {
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
            View view = layoutInflater.inflate(R.layout.exo_track_selection_dialog, viewGroup, false);
            TrackSelectionView trackSelectionView = (TrackSelectionView) view.findViewById(R.id.exo_track_selection_view);
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(this.allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(this.allowAdaptiveSelections);
            // trackGroups must be non-null before the view is created.
            // At most one override is applied unless the view allows several.
            trackSelectionView.init(this.mappedTrackInfo, this.rendererIndex, this.disabled, this.trackGroups, null, this);
            return view;
        }

        /** Records the tab's choice, which applyTrackSelection reads on OK. */
        @Override
        public void onTrackSelectionChanged(boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
            this.disabled = isDisabled;
            this.trackGroups = overrides;
        }
    }

    public final class TrackPagerAdapter extends FragmentPagerAdapter {
        @SuppressLint("WrongConstant")
        public TrackPagerAdapter(FragmentManager fragmentManager) {
            // 1 is FragmentPagerAdapter's resume-only-current-fragment behaviour, so only the
            // visible tab reaches the resumed state.
            super(fragmentManager, 1);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int i) {
            // Position i maps to the i-th smallest renderer index in tabFragments.
            return tabFragments.valueAt(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            Resources resources = getResources();
            int intValue = ((Integer) tabTrackTypes.get(i)).intValue();
            if (intValue == 1) {
                return resources.getString(R.string.exo_track_selection_title_audio);
            }
            if (intValue == 2) {
                return resources.getString(R.string.exo_track_selection_title_video);
            }
            if (intValue == 3) {
                return resources.getString(R.string.exo_track_selection_title_text);
            }
            // Only the three types admitted by isGroupSupported have titles; any other type fails
            // here.
            throw new IllegalArgumentException();
        }
    }
}
