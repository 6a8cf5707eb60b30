/*
 * Ends a search that found no matches. It hides the spinner and the result list and puts the
 * no-users message in the error view, reaching the activity through the SearchTask.
 */
package app.player.core.downloader.instagram.stories.handlers;

import android.view.View;

import com.dorberia.cuko.R;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_SearchActivity;

/**
 * Tells that a search found nobody and hides the old results.
 */
public class NoResultsRunnable implements Runnable {
    public final Insta_SearchActivity.SearchTask task;

    public NoResultsRunnable(Insta_SearchActivity.SearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Insta_SearchActivity activity = task.activity;
        activity.loadingView.setVisibility(View.GONE);
        activity.searchResultsList.setVisibility(View.GONE);
        // The message replaces any earlier error text; ResultsRunnable sets it back to empty.
        activity.errorView.setText(R.string.insta_no_users);
    }
}
