/*
 * Reopens the tapped item once an AdMob interstitial is closed, then starts loading the next ad on
 * the shared static interstitial so that a later tap can show one.
 */
package app.instagram.gallery2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ads.interstitial.InstaSavedMediaImageInterstitialLoader;

public class AdmobInterstitialListener2 extends AdListener {

    public final SavedImageAdapter adapter;

    public AdmobInterstitialListener2(SavedImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        // ItemClickListener2 stored pendingHolder and position just before it showed the ad, so
        // this call opens exactly the row that was tapped.
        adapter.openItem(adapter.pendingHolder, adapter.position);
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        InstaSavedMediaImageInterstitialLoader.interstitialAd.loadAd(adRequest);
    }
}
