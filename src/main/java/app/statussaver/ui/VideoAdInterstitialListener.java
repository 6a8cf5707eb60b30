/*
 * Opens the clicked video once a Facebook interstitial closes by passing adapter.clickedHolder to
 * openVideo, then reloads adapter.interstitialAd; all other callbacks do nothing.
 */
package app.statussaver.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class VideoAdInterstitialListener implements InterstitialAdListener {

    public final SavedVideoAdapter adapter;

    public VideoAdInterstitialListener(SavedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // clickedHolder must be set before the ad is shown, because the holder is taken from that
        // field and not from the event.
        this.adapter.openVideo(adapter.clickedHolder);
        this.adapter.interstitialAd.loadAd();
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
