/*
 * Dismisses the post-download dialog once the media scanner reports that the file has been
 * scanned.
 */
package app.instagram.gallery2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final PostDownloadDialog.SilentListener owner;

    public MediaScanListener(PostDownloadDialog.SilentListener owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String filePath, Uri uri) {
        // The dialog is reached through the owning SilentListener, so that listener's dialog must
        // still be attached when the scan completes.
        owner.postDownloadDialog.getDialog().dismiss();
    }

}
