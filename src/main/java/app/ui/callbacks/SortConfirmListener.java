/*
 * Confirms the sort dialog. It sorts the activity's videos list in place using the rule and
 * direction the activity holds, and publishes the list as VideoStore.pendingPlaylist. It then
 * redraws the rows, saves the rule and order to the app preferences and closes the dialog.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.dorberia.cuko.ui.activities.VideoListActivity;

import java.util.Collections;

import app.consts.AppConstants;
import media.player.app.videoplayer.store.VideoStore;
import m.player.app.sorting.ByNameComparator;
import m.player.app.sorting.BySizeComparator;
import m.player.app.sorting.ByDurationComparator;
import m.player.app.sorting.ByDateComparator;

public class SortConfirmListener implements View.OnClickListener {

    public final VideoListActivity activity;
    public final Dialog dialog;

    public SortConfirmListener(VideoListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A sortRule that matches none of the four constants leaves the order unchanged, but that
        // rule is still saved below.
        if(activity.sortRule == AppConstants.sortByName)
            Collections.sort(activity.videos, new ByNameComparator(activity.sortOrder));
        else if(activity.sortRule == AppConstants.sortByDate)
            Collections.sort(activity.videos, new ByDateComparator(activity.sortOrder));
        else if(activity.sortRule == AppConstants.sortByLength)
            Collections.sort(activity.videos, new ByDurationComparator(activity.sortOrder));
        else if(activity.sortRule == AppConstants.sortBySize)
            Collections.sort(activity.videos, new BySizeComparator(activity.sortOrder));

        // Both names now point to one list object with no copy made, so later changes through
        // either one are seen by the other.
        activity.videos = VideoStore.pendingPlaylist = activity.videos;
        // Sorting only reorders the list and never changes its size, so marking the existing range
        // as changed is enough to redraw every row.
        activity.adapter.notifyItemRangeChanged(0,activity.adapter.getItemCount());
        SharedPreferences.Editor editor = AppConstants.preferences.edit();
        editor.putInt(AppConstants.sortKey, activity.sortRule);
        editor.putInt(AppConstants.orderKey, activity.sortOrder);
        // apply writes the preferences in the background, so the click is not blocked on disk.
        editor.apply();
        dialog.dismiss();
    }
}
