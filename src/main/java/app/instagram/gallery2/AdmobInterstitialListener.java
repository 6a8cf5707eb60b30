/*
 * Opens the grid item whose tap was held back for an AdMob interstitial once that ad closes, then
 * requests the next ad into the shared InterstitialLoaderMike slot.
 */
package app.instagram.gallery2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ads.interstitial.InterstitialLoaderMike;

public class AdmobInterstitialListener extends AdListener {
    public final MediaGridAdapter adapter;

    public AdmobInterstitialListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {
        // pendingHolder and pendingPosition were written by ItemClickListener before it showed the
        // ad.
        adapter.openItem(adapter.pendingHolder, adapter.pendingPosition);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        InterstitialLoaderMike.interstitialAd.loadAd(adRequest);
    }

}
