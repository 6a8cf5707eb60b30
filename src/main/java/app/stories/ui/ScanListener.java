/*
 * Media-scanner completion callback whose handler does nothing; its constructor accepts a story
 * activity but keeps no reference to it.
 */
package app.stories.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_ViewStoryActivity;

public class ScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public ScanListener(Insta_ViewStoryActivity storyActivity) {
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
    }
}
