/*
 * When an interstitial shown by DownloaderMain_Activity closes, runs the step named by
 * activity.pendingAction and then reloads activity.backupInterstitialAd. Codes 1 and 8 open the
 * "twitter_open" promo dialog, and 5 calls setupDialog2. Codes 2 and 6 start TwitterActivity,
 * while 3, 4 and 7 start TwitterActivity_MainActivity. Any other code only reloads the ad.
 */
package app.dashboard;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity_MainActivity;

/**
 * Handles interstitial dismissal events.
 */
public class InterstitialDismissHandler implements InterstitialAdListener {
    /**
     * Supplies pendingAction, the navigation methods and backupInterstitialAd read on every
     * dismissal.
     */
    public final DownloaderMain_Activity activity;

    public InterstitialDismissHandler(DownloaderMain_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (activity.pendingAction == 1) {
            activity.showPromoDialog("twitter_open");
        } else if (activity.pendingAction == 2) {
            Intent intent2 = new Intent(activity, TwitterActivity.class);
            activity.startActivity(intent2);
        } else if (activity.pendingAction == 3) {
            Intent intent3 = new Intent(activity, TwitterActivity_MainActivity.class);
            activity.startActivity(intent3);
        } else if (activity.pendingAction == 4) {
            Intent intent3 = new Intent(activity, TwitterActivity_MainActivity.class);
            activity.startActivity(intent3);
        } else if (activity.pendingAction == 5) {
            activity.setupDialog2();
        } else if (activity.pendingAction == 6) {
            Intent intent2 = new Intent(activity, TwitterActivity.class);
            activity.startActivity(intent2);
        } else if (activity.pendingAction == 7) {
            Intent intent3 = new Intent(activity, TwitterActivity_MainActivity.class);
            activity.startActivity(intent3);
        } else if(activity.pendingAction == 8){
            activity.showPromoDialog("twitter_open");
        }
        // Runs after every dismissal, whatever pendingAction holds, so the backup interstitial is
        // requested again for the next show. It must be non-null here.
        activity.backupInterstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
