/*
 * Facebook interstitial callbacks for MediaGridAdapter. Only dismissal does anything: it opens the
 * item whose tap was recorded before the ad and loads another ad into the adapter's interstitial.
 */
package app.instagram.gallery2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FbInterstitialListener implements InterstitialAdListener {
    public final MediaGridAdapter adapter;

    public FbInterstitialListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The holder and position were written by ItemClickListener before any of its ad branches
        // ran.
        adapter.openItem(adapter.pendingHolder, adapter.pendingPosition);
        adapter.interstitialAd.loadAd();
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
}
