package app.video.core;

import com.dorberia.cuko.MainActivity;

import app.network.OwnerCallback;

/**
 * The owner that MainActivity hands to the download-count listeners.
 */
public class DownloadCountHandler implements OwnerCallback {

    public final MainActivity activity;

    public DownloadCountHandler(MainActivity activity) {
        this.activity = activity;
    }
}
