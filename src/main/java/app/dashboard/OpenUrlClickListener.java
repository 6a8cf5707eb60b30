package app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

/**
 * Opens the mainPageLink2 of the first ad entry in whatever app handles ACTION_VIEW for that URI.
 */
public class OpenUrlClickListener implements View.OnClickListener {
    public final DownloaderMain_Activity activity;

    public OpenUrlClickListener(DownloaderMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Create intent to open the redirect URL from adList
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(T2S_Splash.adList.get(0).mainPageLink2));
        // Only index 0 is read, so adList must be non-null and non-empty here or get(0) throws.
        activity.startActivity(browserIntent);
    }
}
