package app.ui.callbacks;

import com.dorberia.cuko.ui.activities.BrowserDownloadedVideos;

import media.player.app.callback.ExitDialogCallback;

/**
 * All three exit-dialog callbacks end the activity the same way; here onConfirm,
 * onCancel and onDismiss differ only by name.
 */
public class BrowserFinishCallback implements ExitDialogCallback {
    public final BrowserDownloadedVideos activity;

    public BrowserFinishCallback(BrowserDownloadedVideos activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {
        activity.finish();
    }
}
