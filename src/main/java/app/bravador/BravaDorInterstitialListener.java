/*
 * Facebook interstitial listener for BravaDorAdapter. On dismissal it opens the adapter's
 * selectedItem, then loads the adapter's interstitialAd again for the next tap. The other
 * callbacks do nothing.
 */
package app.bravador;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class BravaDorInterstitialListener implements InterstitialAdListener {
    public final BravaDorAdapter adapter;

    public BravaDorInterstitialListener(BravaDorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        adapter.openItem(adapter.selectedItem);
        // The field is read at dismissal time, so if onCreateViewHolder has since made a new ad,
        // the new ad is loaded and not the dismissed one.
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
