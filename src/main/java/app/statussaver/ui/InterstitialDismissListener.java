/*
 * Opens the image recorded in the adapter once the Audience Network interstitial is dismissed,
 * then loads the next ad; the other callbacks do nothing.
 */
package app.statussaver.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialDismissListener implements InterstitialAdListener {

    public final ImageAdapter2 adapter;

    public InterstitialDismissListener(ImageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial ad dismissed.
        adapter.openImage(adapter.holder);
        // Loading after dismissal lets a later qualifying tap find isAdLoaded true.
        adapter.interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError error) {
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
