package app.welberio.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ads.interstitial.InstaSavedStoriesInterstitialLoader;

public class AdMobAdListener extends AdListener {

    public final StoryGalleryAdapter host;

    public AdMobAdListener(
            StoryGalleryAdapter s
    ) {
        super();
        host = s;
    }

    @Override
    public void onAdLoaded() {
        // EMPTY
    }

    /**
     * Opens the stored story once the ad closes, then requests the next ad on the shared static
     * InstaSavedStoriesInterstitialLoader ad.
     */
    @Override
    public void onAdClosed() {

        // 광고가 닫기면 스토리를 현시한다.
        StoryGalleryAdapter.startStoryViewer( host, host.story, host.position );
        // 다음 광고를 적재한다.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice( "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID" ).build();
        InstaSavedStoriesInterstitialLoader.interstitialAd.loadAd( adRequest );
    }
}
