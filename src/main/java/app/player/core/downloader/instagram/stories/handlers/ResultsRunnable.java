/*
 * Ends a search that found matches. It hides the spinner, clears the error text and shows
 * activity.searchResults in the list, reaching the activity through the SearchTask.
 */
package app.player.core.downloader.instagram.stories.handlers;

import android.view.View;

import app.welberio.ui.SearchResultsAdapter;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_SearchActivity;

/**
 * Shows the users a search found.
 */
public class ResultsRunnable implements Runnable {
    public final Insta_SearchActivity.SearchTask task;

    public ResultsRunnable(Insta_SearchActivity.SearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Insta_SearchActivity activity = task.activity;
        activity.loadingView.setVisibility(View.GONE);
        activity.errorView.setText("");
        // A new adapter is built on every run, so the list shows whatever searchResults holds at
        // that moment.
        activity.searchAdapter = new SearchResultsAdapter(activity, activity.searchResults);
        activity.searchResultsList.setAdapter(activity.searchAdapter);
        activity.searchResultsList.setVisibility(View.VISIBLE);
    }
}
