package app.bravador;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_StoryActivity;

import app.ads.interstitial.FbUserStoriesInterstitialLoader;

/**
 * AdMob listener for the user-story interstitial. The adapter argument is not kept.
 */
public class UserStoryAdListener extends AdListener {
    public UserStoryAdListener(UserStoryAdapter adapter){
    }

    /**
     * Starts the deferred FB_StoryActivity, then requests a new ad on the shared static
     * FbUserStoriesInterstitialLoader instance for the next tap.
     */
    public void onAdClosed() {
        Intent intent = new Intent(App.instance, FB_StoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.instance.startActivity(intent);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        FbUserStoriesInterstitialLoader.interstitialAd.loadAd(adRequest);
    }

    public void onAdLoaded() {

    }
}
