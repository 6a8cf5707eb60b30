/*
 * Dismisses the fragment's dialog, then starts InstaMediaGalleryActivity through the fragment.
 */
package app.dashboard;

import com.dorberia.cuko.thedownloader.instadownloader.InstaMediaGallery.InstaMediaGalleryActivity;
import android.content.Intent;
import android.view.View;


/**
 * Closes the fragment's dialog and opens the media gallery.
 */
public class GalleryOpenClickListener implements View.OnClickListener {

    private final DownloaderFragment fragment;

    public GalleryOpenClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the new screen starts, and the intent is built from the
        // fragment's context field rather than from the clicked view.
        fragment.dialog.dismiss();
        Intent mIntent = new Intent(fragment.context, InstaMediaGalleryActivity.class);
        fragment.startActivity(mIntent);
    }
}
