/*
 * AdMob counterpart of the Facebook video listener: when the shared interstitial in
 * WhatsappSavedVideoInterstitialLoader closes, it opens adapter.clickedHolder's video and loads a
 * fresh request into that ad.
 */
package app.statussaver.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ads.interstitial.WhatsappSavedVideoInterstitialLoader;

public class VideoAdListener extends AdListener {

    public final SavedVideoAdapter adapter;

    public VideoAdListener(SavedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClosed() {
        AdRequest adRequest;
        this.adapter.openVideo(this.adapter.clickedHolder);
        adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

        WhatsappSavedVideoInterstitialLoader.interstitialAd.loadAd(adRequest);

    }


    @Override
    public void onAdLoaded() {

    }
}
