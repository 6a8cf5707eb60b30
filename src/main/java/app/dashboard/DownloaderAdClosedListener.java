/*
 * Runs after an interstitial closes on DownloaderMain_Activity and carries out the action stored
 * in that activity's fbAdCloseAction code. Depending on the code, it shows a promo dialog with a
 * given key, opens one of the fb screens, calls a helper on the activity, or restarts the
 * activity. The code must be set on the activity before the ad closes, because this listener only
 * reads it. After the chosen action, and for every code, it asks the static interstitial in
 * DashboardFbInterstitialLoader to load a new ad, so a later show has one ready.
 */
package app.dashboard;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabycopylink.FbCoplinkMainactivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbGalleryActivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;

import app.ads.interstitial.DashboardFbInterstitialLoader;

public class DownloaderAdClosedListener extends AdListener {
    public final DownloaderMain_Activity activity;

    public DownloaderAdClosedListener(DownloaderMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Codes 1 to 14 are handled. Several pairs share one outcome: 1 and 2, 4 and 10, 6 and 13,
        // 7 and 9, 11 and 12. Any other value, such as 0, does nothing except the reload at the
        // end.
        if (activity.fbAdCloseAction == 1) {
            activity.showPromoDialog("fb_open_btm");
        } else if (activity.fbAdCloseAction == 2) {
            activity.showPromoDialog("fb_open_btm");
        } else if (activity.fbAdCloseAction == 3) {
            activity.showPromoDialog("fb_status");
        } else if (activity.fbAdCloseAction == 4) {
            Intent intent = new Intent(activity, FbCoplinkMainactivity.class);
            activity.startActivity(intent);
        } else if (activity.fbAdCloseAction == 5) {
            activity.showPromoDialog("fb_video_download");
        } else if (activity.fbAdCloseAction == 6) {
            Intent intent = new Intent(activity, FbGalleryActivity.class);
            activity.startActivity(intent);
        } else if (activity.fbAdCloseAction == 7) {
            Intent intent = new Intent(activity, FB_MainActivity.class);
            activity.startActivity(intent);
        } else if (activity.fbAdCloseAction == 8) {
            activity.setupDialog();
        } else if (activity.fbAdCloseAction == 9) {
            Intent intent = new Intent(activity, FB_MainActivity.class);
            activity.startActivity(intent);
        } else if (activity.fbAdCloseAction == 10) {
            Intent intent = new Intent(activity, FbCoplinkMainactivity.class);
            activity.startActivity(intent);
        } else if (activity.fbAdCloseAction == 11) {
            activity.openFacebook();
        } else if (activity.fbAdCloseAction == 12) {
            activity.openFacebook();
        } else if (activity.fbAdCloseAction == 13) {
            Intent intent = new Intent(activity, FbGalleryActivity.class);
            activity.startActivity(intent);
        } else if (activity.fbAdCloseAction == 14) {
            // finish() only schedules this instance's destruction, so the following startActivity
            // still runs. The net effect replaces the current DownloaderMain_Activity with a fresh
            // one.
            activity.finish();
            Intent intent = new Intent(App.instance, DownloaderMain_Activity.class);
            activity.startActivity(intent);
        }
        // Placed after the whole if-chain, so the shared interstitial is refilled after every
        // close, whichever branch ran.
        DashboardFbInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    @Override
    public void onAdLoaded() {}
}
