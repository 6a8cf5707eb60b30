/*
 * Opens the mainPageLink3 address of the first T2S_Splash.adList entry in whichever app handles
 * ACTION_VIEW for it.
 */
package app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

public class UrlOpenClickListener implements View.OnClickListener {

    public final DownloaderFragment host;

    public UrlOpenClickListener(DownloaderFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // No checks are made, so adList must be non-null and non-empty and the link must be set
        // when the tap arrives.
        host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(T2S_Splash.adList.get(0).mainPageLink3)));
    }
}
