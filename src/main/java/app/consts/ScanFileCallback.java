/*
 * When completed, starts a media scan of the stored file through SingleFileScanner, whose own
 * completion callback does nothing, so this callback only triggers the scan.
 */
package app.consts;

import android.app.Activity;

import java.io.File;

public final class ScanFileCallback implements ActionCallback {

    public final Activity activity;
    public final File file;

    public ScanFileCallback(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onComplete() {
        new SingleFileScanner(activity, file, new ActionCallback() {
            @Override
            public void onComplete() {
            }
        });
    }
}
