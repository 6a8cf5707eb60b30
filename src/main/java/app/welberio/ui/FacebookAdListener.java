/*
 * Handles the lifecycle of a Facebook interstitial for a StoryGalleryAdapter. When the ad is
 * dismissed it opens the story and position the adapter stored before the ad was shown. It then
 * reloads the adapter's interstitialAd so a later tap can show it. The other callbacks do nothing.
 */
package app.welberio.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdListener implements InterstitialAdListener {

    public final StoryGalleryAdapter host;

    public FacebookAdListener(
            StoryGalleryAdapter s
    ) {
        host = s;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        // 광고가 닫기면 스토리를 현시한다.
        StoryGalleryAdapter.startStoryViewer(  host, host.story, host.position );
        // 다음 광고를 적재한다.
        host.interstitialAd.loadAd();
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        // EMPTY
    }
    @Override
    public void onAdLoaded(Ad ad) {
        // EMPTY
    }
    @Override
    public void onAdClicked(Ad ad) {
        // EMPTY
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        // EMPTY
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // EMPTY
    }
}
