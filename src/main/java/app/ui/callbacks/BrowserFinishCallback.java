package app.ui.callbacks;

import com.dorberia.cuko.ui.activities.BrowserDownloadedVideos;

import m.player.app.dialog.ExitDialogCallback;

/**
 * All three exit-dialog callbacks end the activity the same way; here finishActivity,
 * finishActivity2 and finishActivity3 differ only by name.
 */
public class BrowserFinishCallback implements ExitDialogCallback {
    public final BrowserDownloadedVideos activity;

    public BrowserFinishCallback(BrowserDownloadedVideos activity) {
        this.activity = activity;
    }

    @Override
    public void finishActivity() {
        activity.finish();
    }

    @Override
    public void finishActivity2() {
        activity.finish();
    }

    @Override
    public void finishActivity3() {
        activity.finish();
    }
}
