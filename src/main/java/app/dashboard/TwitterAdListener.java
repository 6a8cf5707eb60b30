/*
 * Facebook interstitial listener for the Twitter entries of the downloader fragment. Only
 * dismissal is handled: it reads twitterAdAction, which the fragment sets before showing the ad,
 * runs the matching screen or dialog, and then requests the next ad. Load, click, impression,
 * display and error callbacks do nothing here.
 */
package app.dashboard;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity_MainActivity;

/**
 * After the Twitter interstitial closes, runs the pending action and loads the next ad.
 */
public class TwitterAdListener implements InterstitialAdListener {

    private final DownloaderFragment fragment;

    public TwitterAdListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onAdLoaded(Ad ad) {}

    @Override public void onAdClicked(Ad ad) {}

    @Override public void onLoggingImpression(Ad ad) {}

    @Override public void onError(Ad ad, AdError adError) {}

    @Override public void onInterstitialDisplayed(Ad ad) {}

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Codes 1 and 8 show the "twitter_open" promo dialog, 2 and 6 start TwitterActivity, 3, 4
        // and 7 start TwitterActivity_MainActivity, and 5 opens the more screen; any other value
        // runs no action.
        if (fragment.twitterAdAction == 1) {
            fragment.showPromoDialog("twitter_open");
        } else if (fragment.twitterAdAction == 2) {
            Intent mIntent = new Intent(fragment.context, TwitterActivity.class);
            fragment.startActivity(mIntent);
        } else if (fragment.twitterAdAction == 3) {
            Intent mIntent = new Intent(fragment.context, TwitterActivity_MainActivity.class);
            fragment.startActivity(mIntent);
        } else if (fragment.twitterAdAction == 4) {
            Intent mIntent = new Intent(fragment.context, TwitterActivity_MainActivity.class);
            fragment.startActivity(mIntent);
        } else if (fragment.twitterAdAction == 5) {
            fragment.openMoreScreen();
        } else if (fragment.twitterAdAction == 6) {
            Intent mIntent = new Intent(fragment.context, TwitterActivity.class);
            fragment.startActivity(mIntent);
        } else if (fragment.twitterAdAction == 7) {
            Intent mIntent = new Intent(fragment.context, TwitterActivity_MainActivity.class);
            fragment.startActivity(mIntent);
        } else if (fragment.twitterAdAction == 8) {
            fragment.showPromoDialog("twitter_open");
        }
        // Runs after every dismissal, whatever the action code, so another ad starts loading for
        // the next tap.
        fragment.twitterInterstitialAd.loadAd();
    }
}
