/*
 * When the AdMob interstitial closes, the adapter's selectedItem is opened and the next ad is
 * requested. selectedItem is read only at close time, so it must already hold the tapped item
 * before the ad is shown.
 */
package app.bravador;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.interstitial.FbSavedStoriesInterstitialLoader;

/**
 * AdMob counterpart of BravaDorInterstitialListener.
 */
public class BravaDorAdListener extends AdListener {
    public final BravaDorAdapter adapter;

    public BravaDorAdListener(BravaDorAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Opens adapter.selectedItem, then requests a fresh ad on the shared static
     * FbSavedStoriesInterstitialLoader instance.
     */
    public void onAdClosed() {
        adapter.openItem(adapter.selectedItem);
        InterstitialAd admobInitialAd = FbSavedStoriesInterstitialLoader.interstitialAd;
        // The request registers a test device id before build; no other request options are set.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        admobInitialAd.loadAd(adRequest);
    }


    public void onAdLoaded() {

    }
}
