/*
 * Runs when an insta interstitial on DownloaderMain_Activity is closed. It reads the activity's
 * instaAdCloseAction and performs the step that was held back while the ad showed: a promo dialog,
 * one of the insta screens, the activity's insta dialog, or a restart of the activity. Whatever
 * the code, it then requests a new ad for the static interstitial in
 * DashboardInstaInterstitialLoader. The code has to be set before the ad closes, because this
 * listener never changes it.
 */
package app.dashboard;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.HomeActivity;
import com.dorberia.cuko.thedownloader.instadownloader.WebloginInsta;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioGalleryActivity;
import com.dorberia.cuko.thedownloader.instadownloader.InstaMediaGallery.InstaMediaGalleryActivity;

import app.ads.interstitial.DashboardInstaInterstitialLoader;

public class InstaAdClosedListener extends AdListener {
    public final DownloaderMain_Activity activity;

    public InstaAdClosedListener(DownloaderMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Codes 1 to 14 are handled. Code 1 uses the "insta_open_btm" dialog key, while 2 and 3
        // share "insta_open". Pairs 4 and 11, 5 and 12, 6 and 13, and 7 and 9 open the same
        // screen. Unknown codes only trigger the reload.
        if (activity.instaAdCloseAction == 1) {
            activity.showPromoDialog("insta_open_btm");
        } else if (activity.instaAdCloseAction == 2) {
            activity.showPromoDialog("insta_open");
        } else if (activity.instaAdCloseAction == 3) {
            activity.showPromoDialog("insta_open");
        } else if (activity.instaAdCloseAction == 4) {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdCloseAction == 5) {
            Intent intent = new Intent(activity, WelbeRioGalleryActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdCloseAction == 6) {
            Intent intent = new Intent(activity, InstaMediaGalleryActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdCloseAction == 7) {
            Intent intent = new Intent(activity, Insta_MainActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdCloseAction == 8) {
            // Code 8 is the value MoreOptionsClickListener and MoreOptionsTouchListener store,
            // though on the fragment, not on this activity.
            activity.showInstaDialog();
        } else if (activity.instaAdCloseAction == 9) {
            Intent intent = new Intent(activity, Insta_MainActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdCloseAction == 10) {
            Intent intent = new Intent(activity, WebloginInsta.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if a WebloginInsta is already in this task, the
            // activities above it are finished, and that instance is reused or recreated instead
            // of stacking another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if (activity.instaAdCloseAction == 11) {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdCloseAction == 12) {
            Intent intent = new Intent(activity, WelbeRioGalleryActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdCloseAction == 13) {
            Intent intent = new Intent(activity, InstaMediaGalleryActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdCloseAction == 14) {
            // Order matters. overridePendingTransition must come right after startActivity to
            // apply the enter_signin and exit_main animations. finish then removes the old
            // instance so only the new one remains.
            activity.startActivity(new Intent(activity, DownloaderMain_Activity.class));
            activity.overridePendingTransition(R.anim.enter_signin, R.anim.exit_main);
            activity.finish();
        }
        // Runs after every close, whatever the code, so the shared interstitial is refilled for
        // the next show.
        DashboardInstaInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    @Override
    public void onAdLoaded() {}
}
