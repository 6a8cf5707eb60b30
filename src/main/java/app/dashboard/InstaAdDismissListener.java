/*
 * Listener for a com.facebook.ads interstitial on the main downloader screen. Only dismissal does
 * anything. It reads the activity's instaAdAction and carries out the step that value names: a
 * promo or Insta dialog, or the start of one of the Insta screens. The other callbacks are empty,
 * so a load error or a display event carries out no step.
 */
package app.dashboard;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.HomeActivity;
import com.dorberia.cuko.thedownloader.instadownloader.WebloginInsta;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioGalleryActivity;
import com.dorberia.cuko.thedownloader.instadownloader.InstaMediaGallery.InstaMediaGalleryActivity;

public class InstaAdDismissListener implements InterstitialAdListener {
    public final DownloaderMain_Activity activity;

    public InstaAdDismissListener(DownloaderMain_Activity activity) {
        this.activity = activity;
    }

    // Continues with the action that was pending when the interstitial was shown
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Values 1 to 14 are handled, with repeats: 2 and 3 use the same promo tag, 4 and 11 open
        // HomeActivity, 5 and 12 open WelbeRioGalleryActivity, 6 and 13 open
        // InstaMediaGalleryActivity, and 7 and 9 open Insta_MainActivity. Any other value, 0
        // included, does nothing.
        if (activity.instaAdAction == 1) {
            activity.showPromoDialog("insta_open_btm");
        } else if (activity.instaAdAction == 2) {
            activity.showPromoDialog("insta_open");
        } else if (activity.instaAdAction == 3) {
            activity.showPromoDialog("insta_open");
        } else if (activity.instaAdAction == 4) {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdAction == 5) {
            Intent intent = new Intent(activity, WelbeRioGalleryActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdAction == 6) {
            Intent intent = new Intent(activity, InstaMediaGalleryActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdAction == 7) {
            Intent intent = new Intent(activity, Insta_MainActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdAction == 8) {
            activity.showInstaDialog();
        } else if (activity.instaAdAction == 9) {
            Intent intent = new Intent(activity, Insta_MainActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdAction == 10) {
            Intent intent = new Intent(activity, WebloginInsta.class);
            // With CLEAR_TOP, if WebloginInsta is already in the task, the activities above it are
            // cleared and it is relaunched instead of a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if (activity.instaAdAction == 11) {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdAction == 12) {
            Intent intent = new Intent(activity, WelbeRioGalleryActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdAction == 13) {
            Intent intent = new Intent(activity, InstaMediaGalleryActivity.class);
            activity.startActivity(intent);
        } else if (activity.instaAdAction == 14) {
            // Starting a fresh DownloaderMain_Activity and finishing this one restarts the screen.
            // overridePendingTransition must follow startActivity directly so the custom enter and
            // exit animations apply to this switch.
            activity.startActivity(new Intent(activity, DownloaderMain_Activity.class));
            activity.overridePendingTransition(R.anim.enter_signin, R.anim.exit_main);
            activity.finish();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onError(Ad ad, AdError error) {}

    @Override
    public void onAdLoaded(Ad ad) {}
}
