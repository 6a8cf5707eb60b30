/*
 * Facebook interstitial listener for UserStoryAdapter. After dismissal it starts FB_StoryActivity,
 * which the click handler held back while the ad showed, then reloads the adapter's current
 * interstitialAd for the next tap. The other callbacks are empty, so a failed load only means
 * later clicks find no loaded ad and open the activity directly.
 */
package app.bravador;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_StoryActivity;

public class UserStoryInterstitialListener implements InterstitialAdListener {
    public final UserStoryAdapter adapter;

    public UserStoryInterstitialListener(UserStoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        Intent intent = new Intent(App.instance, FB_StoryActivity.class);
        // NEW_TASK is required because the start comes from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.instance.startActivity(intent);
        adapter.interstitialAd.loadAd();

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }
}
