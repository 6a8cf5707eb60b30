/*
 * Applies the home screen's chosen sort when the dialog's confirm view is clicked. It sorts the
 * shared App.adapters list with the comparator for homeActivity.sortType, in the direction given
 * by sortOrder. It then saves both values to preferences, gives the sorted list to the video page
 * and closes the dialog. Both fields are read at click time, so the fragment must hold the user's
 * choice before the click.
 */
package app.home;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.dorberia.cuko.App;

import java.util.Collections;

import app.consts.AppConstants;
import m.player.app.sorting.ByDurationComparator;
import m.player.app.sorting.ByNameComparator;
import m.player.app.sorting.BySizeComparator;
import m.player.app.sorting.ByDateComparator;
import app.favourite.VideoListFragment;

public class HomeSortClickListener implements View.OnClickListener {
    public final HomeFragment homeActivity;
    public final Dialog dialog;

    public HomeSortClickListener(HomeFragment homeActivity, Dialog dialog) {
        this.homeActivity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Sorts App.adapters in place. 123 name, 121 date, 125 duration, 124 size; other codes
        // leave the order as is.
        if (homeActivity.sortType == AppConstants.sortByName)
            Collections.sort(App.adapters, new ByNameComparator(homeActivity.sortOrder));
        else if (homeActivity.sortType == AppConstants.sortByDate)
            Collections.sort(App.adapters, new ByDateComparator(homeActivity.sortOrder));
        else if (homeActivity.sortType == AppConstants.sortByLength)
            Collections.sort(App.adapters, new ByDurationComparator(homeActivity.sortOrder));
        else if (homeActivity.sortType == AppConstants.sortBySize)
            Collections.sort(App.adapters, new BySizeComparator(homeActivity.sortOrder));

        // Both values are saved even when the rule matched no comparator, so an unmatched code is
        // still stored as the chosen sort.
        SharedPreferences.Editor editor = AppConstants.preferences.edit();
        editor.putInt(AppConstants.sortKey, homeActivity.sortType);
        editor.putInt(AppConstants.orderKey, homeActivity.sortOrder);
        // apply() writes in the background; the sorted order is already in memory, so nothing
        // waits for the write.
        editor.apply();
        ((VideoListFragment) (homeActivity.pagerAdapter.getItem(0))).updateVideos(App.adapters);
        // Dismissed last, after the video page has received the sorted list.
        dialog.dismiss();
    }
}
