/*
 * Applies the sort picked in the folder screen's dialog. It sorts activity.videos in place by
 * sortRule and sortOrder and publishes the sorted list as the store's pending playlist. It then
 * redraws the rows, saves both settings and closes the dialog. The activity's fields must hold the
 * choice before the click.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.dorberia.cuko.ui.activities.FolderVideosActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.consts.AppConstants;
import media.player.app.videoplayer.store.VideoStore;
import m.player.app.sorting.ByDurationComparator;
import m.player.app.sorting.ByNameComparator;
import m.player.app.sorting.BySizeComparator;
import m.player.app.sorting.ByDateComparator;

/**
 * Click listener capturing the folder activity and its sort dialog.
 */
public class FolderSortClickListener implements View.OnClickListener {
    public final FolderVideosActivity activity;
    public final Dialog dialog;

    public FolderSortClickListener(FolderVideosActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Rule codes map to comparators: 123 name, 121 date, 125 duration, 124 size. Any other
        // value leaves the order unchanged but is still saved below.
        if (activity.sortRule == AppConstants.sortByName)
            Collections.sort(activity.videos, new ByNameComparator(activity.sortOrder));
        else if (activity.sortRule == AppConstants.sortByDate)
            Collections.sort(activity.videos, new ByDateComparator(activity.sortOrder));
        else if (activity.sortRule == AppConstants.sortByLength)
            Collections.sort(activity.videos, new ByDurationComparator(activity.sortOrder));
        else if (activity.sortRule == AppConstants.sortBySize)
            Collections.sort(activity.videos, new BySizeComparator(activity.sortOrder));

        // VideoStore.pendingPlaylist now refers to this same sorted list object. The cast throws
        // ClassCastException unless videos is an ArrayList at runtime.
        VideoStore.pendingPlaylist = (ArrayList) activity.videos;
        // Every row is rebound because an in-place sort can move any item; with an empty list the
        // range is 0 to 0.
        activity.adapter.notifyItemRangeChanged(0, activity.adapter.getItemCount());

        // Writes the same preference keys as the home sort, so a choice made here also replaces
        // the saved home sort.
        SharedPreferences.Editor editor = AppConstants.preferences.edit();
        editor.putInt(AppConstants.sortKey, activity.sortRule);
        editor.putInt(AppConstants.orderKey, activity.sortOrder);
        editor.apply();
        dialog.dismiss();
    }
}
