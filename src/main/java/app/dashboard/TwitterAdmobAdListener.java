/*
 * Runs the action that a dashboard tap stored in twitterAdCloseAction once the shared AdMob
 * Twitter interstitial closes, then requests a new ad. Values 1 to 8 map to a promo dialog, one of
 * two Twitter screens or openMoreScreen; any other value only reloads.
 */
package app.dashboard;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity_MainActivity;

import app.ads.interstitial.DashboardTwitterInterstitialLoader;

/** Continues the pending Twitter action once the AdMob interstitial is closed. */
public class TwitterAdmobAdListener extends AdListener {
    public final DownloaderFragment owner;

    public TwitterAdmobAdListener(DownloaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {
        // Some actions share a destination: 1 and 8 open the twitter_open dialog, 2 and 6 start
        // TwitterActivity, and 3, 4 and 7 start TwitterActivity_MainActivity.
        if (owner.twitterAdCloseAction == 1) {
            owner.showPromoDialog("twitter_open");
        } else if (owner.twitterAdCloseAction == 2) {
            Intent intent = new Intent(this.owner.context, TwitterActivity.class);
            this.owner.startActivity(intent);
        } else  if (owner.twitterAdCloseAction == 3) {
            Intent intent = new Intent(this.owner.context, TwitterActivity_MainActivity.class);
            this.owner.startActivity(intent);
        }
        else  if (owner.twitterAdCloseAction == 4) {
            Intent intent = new Intent(this.owner.context, TwitterActivity_MainActivity.class);
            this.owner.startActivity(intent);
        }
        else if (owner.twitterAdCloseAction == 5) {
            owner.openMoreScreen();
        }

        else if (owner.twitterAdCloseAction == 6) {
            Intent intent = new Intent(this.owner.context, TwitterActivity.class);
            this.owner.startActivity(intent);
        } else if (owner.twitterAdCloseAction == 7) {
            Intent intent = new Intent(this.owner.context, TwitterActivity_MainActivity.class);
            this.owner.startActivity(intent);
        } else if (owner.twitterAdCloseAction == 8) {
            owner.showPromoDialog("twitter_open");
        }
        // Loading again after every close, whatever the action, keeps an ad ready for the next
        // isLoaded check in the click listeners.
        DashboardTwitterInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }
}
