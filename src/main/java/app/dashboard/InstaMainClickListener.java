/*
 * Click handler that starts Insta_MainActivity from the fragment's context. Unlike the gallery and
 * link handlers, it does not dismiss fragment.optionsDialog.
 */
package app.dashboard;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;
import android.content.Intent;
import android.view.View;


public class InstaMainClickListener implements View.OnClickListener {
    public final DownloaderFragment fragment;
    public InstaMainClickListener(DownloaderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.context, Insta_MainActivity.class));
    }
}
