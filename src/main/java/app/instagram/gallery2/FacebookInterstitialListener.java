/*
 * Opens the tapped item after a Facebook interstitial is dismissed, then reloads the adapter's
 * interstitial. Every other callback does nothing.
 */
package app.instagram.gallery2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialListener implements InterstitialAdListener {

    public final SavedImageAdapter adapter;

    public FacebookInterstitialListener(SavedImageAdapter adapter) { this.adapter = adapter; }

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
    public void onInterstitialDismissed(Ad ad) {
        // The target row comes from pendingHolder and position, which ItemClickListener2 records
        // on the adapter before any ad decision is made.
        adapter.openItem(adapter.pendingHolder, adapter.position);
        adapter.interstitialAd.loadAd();
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        // InterstitialAd Impression logged
    }
}
