/*
 * Handles Facebook interstitial callbacks for an OverviewAdapter, and only dismissal does
 * anything: it opens the story at the adapter's stored profileCount and reloads the adapter's own
 * interstitial. Every other event is ignored.
 */
package app.welberio.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdCallback implements InterstitialAdListener {
    public final OverviewAdapter adapter;

    @Override

    public void onInterstitialDismissed(Ad ad) {
        adapter.openStory(adapter.profileCount);
        // Reloading after dismissal lets InterstitialClickListener2's isAdLoaded() check pass on a
        // later tap.
        adapter.interstitialAd.loadAd();
    }

    public InterstitialAdCallback(OverviewAdapter overviewAdapter) {
        adapter = overviewAdapter;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }
}
