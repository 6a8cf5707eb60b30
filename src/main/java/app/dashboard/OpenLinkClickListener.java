/*
 * Opens the URI from mainPageLink1 of the first T2S_Splash.adList entry with an ACTION_VIEW
 * intent.
 */
package app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

/**
 * Opens the first adList entry's mainPageLink1 with ACTION_VIEW.
 */
public class OpenLinkClickListener implements View.OnClickListener {

    private final DownloaderMain_Activity activity;

    public OpenLinkClickListener(DownloaderMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // adList must be non-null and non-empty when this runs, because entry 0 is read directly.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(T2S_Splash.adList.get(0).mainPageLink1));
        activity.startActivity(browserIntent);
    }
}
