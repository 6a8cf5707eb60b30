/*
 * Options listener for the downloaded-videos adapter; a rename or delete reported through it
 * leaves the list and views as they are.
 */
package app.ui.callbacks;

import com.dorberia.cuko.ui.activities.BrowserDownloadedVideos;

import ui.dialog.VideoOptionsListener;

/**
 * Callback with empty rename/delete handlers.
 */
public class DownloadedVideosNoopListener implements VideoOptionsListener {
    public DownloadedVideosNoopListener(BrowserDownloadedVideos.VideoListAdapter adapter) {
    }

    @Override
    public void onRenamed(int position, String videoPath) {
    }

    @Override
    public void onDeleted(int position) {

    }
}
