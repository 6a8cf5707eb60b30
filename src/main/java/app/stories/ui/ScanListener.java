package app.stories.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan-completion listener that ignores both its constructor argument and the scan result.
 */
public class ScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public ScanListener(ScanRequester storyActivity) {
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
    }
}
