/*
 * Reacts to the shared AdMob interstitial closing by opening the image the adapter last recorded,
 * then requests a new ad so a later click can show one.
 */
package app.statussaver.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ads.interstitial.InterstitialLoaderMike;

public class AdmobCloseListener extends AdListener {

    public final ImageAdapter2 adapter;

    public AdmobCloseListener(ImageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClosed() {
        // The adapter's position and holder were set by the click that showed the ad.
        adapter.openImage(adapter.holder);
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        InterstitialLoaderMike.interstitialAd.loadAd(adRequest1);
    }

    @Override
    public void onAdLoaded() {
    }
}
