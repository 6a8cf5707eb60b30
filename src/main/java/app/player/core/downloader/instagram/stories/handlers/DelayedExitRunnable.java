package app.player.core.downloader.instagram.stories.handlers;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;

/**
 * The drawer's exit item: leaves the Instagram screen once the drawer has closed.
 */
public class DelayedExitRunnable implements Runnable {
    public final Insta_MainActivity activity;

    public DelayedExitRunnable(Insta_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
