/*
 * Turns on the search activity's spinner, reaching the activity through the running SearchTask.
 * ResultsRunnable and NoResultsRunnable hide it again when the search ends.
 */
package app.player.core.downloader.instagram.stories.handlers;

import android.view.View;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_SearchActivity;

/**
 * Shows the search spinner while a search runs.
 */
public class LoadingStateRunnable implements Runnable {
    public final Insta_SearchActivity.SearchTask task;

    public LoadingStateRunnable(Insta_SearchActivity.SearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // This touches a view, so it has to run on the UI thread.
        task.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
