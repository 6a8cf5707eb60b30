/*
 * Click handler that starts FbGalleryActivity from the fragment's context and then dismisses the
 * fragment's options dialog. The activity is requested first, and both steps rely on fields of the
 * same fragment being set.
 */
package app.dashboard;

import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbGalleryActivity;
import android.content.Intent;
import android.view.View;


public class FbGalleryClickListener implements View.OnClickListener {
    public final DownloaderFragment fragment;

    public FbGalleryClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.context, FbGalleryActivity.class));
        fragment.optionsDialog.dismiss();
    }
}
