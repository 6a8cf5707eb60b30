/*
 * Facebook interstitial listener for DownloaderMain_Activity that acts only when an ad is
 * dismissed. The activity's adAction field picks what runs after dismissal: a promo dialog chosen
 * by key, one of three Facebook screens, setupDialog, openFacebook, or a restart of the main
 * activity. Every other callback is empty, so a failed load or display runs no pending action
 * here.
 */
package app.dashboard;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabycopylink.FbCoplinkMainactivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbGalleryActivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;

public class FbInterstitialDismissListener implements InterstitialAdListener {

    public final DownloaderMain_Activity activity;

    public FbInterstitialDismissListener(DownloaderMain_Activity activity) {
        this.activity = activity;
    }

    public void onError(Ad ad, AdError adError) { }

    public void onAdLoaded(Ad ad) { }
    public void onAdClicked(Ad ad) { }
    public void onLoggingImpression(Ad ad) { }

    public void onInterstitialDisplayed(Ad ad) { }

    // Runs the action that was waiting behind the ad, then loads the next ad
    public void onInterstitialDismissed(Ad ad) {
        // Values 1 through 14 each map to one branch, and several share a target: 1 and 2 both
        // show the "fb_open_btm" promo. Any other value runs nothing but still reloads the ad
        // below.
        int i = activity.adAction;
        if (i == 1) {
            activity.showPromoDialog("fb_open_btm");
        } else if (i == 2) {
            activity.showPromoDialog("fb_open_btm");
        } else if (i == 3) {
            activity.showPromoDialog("fb_status");
        } else if (i == 4) {
            Intent intent = new Intent(activity, FbCoplinkMainactivity.class);
            activity.startActivity(intent);
        } else if (i == 5) {
            activity.showPromoDialog("fb_video_download");
        } else if (i == 6) {
            Intent intent2 = new Intent(activity, FbGalleryActivity.class);
            activity.startActivity(intent2);
        } else if (i == 7) {
            Intent intent3 = new Intent(activity, FB_MainActivity.class);
            activity.startActivity(intent3);
        } else if (i == 8) {
            activity.setupDialog();
        } else if (i == 9) {
            Intent intent4 = new Intent(activity, FB_MainActivity.class);
            activity.startActivity(intent4);
        } else if (i == 10) {
            Intent intent5 = new Intent(activity, FbCoplinkMainactivity.class);
            activity.startActivity(intent5);
        } else if (i == 11) {
            activity.openFacebook();
        } else if (i == 12) {
            activity.openFacebook();
        } else if (i == 13) {
            Intent intent6 = new Intent(activity, FbGalleryActivity.class);
            activity.startActivity(intent6);
        } else if (i == 14) {
            // Value 14 restarts the main screen by finishing the current activity and launching a
            // new DownloaderMain_Activity from the App.instance context.
            activity.finish();
            activity.startActivity(new Intent(App.instance, DownloaderMain_Activity.class));
        }
        // Reloading after every dismissal, whatever the action, keeps an ad ready for the next
        // gated action.
        activity.fbInterstitialAd.loadAd();
    }

}
