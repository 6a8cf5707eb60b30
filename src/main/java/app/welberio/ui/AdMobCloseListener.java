/*
 * Reacts to an AdMob interstitial being closed: it opens the story at the adapter's saved
 * profileCount, then requests a new ad on the shared static interstitial.
 */
package app.welberio.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import app.ads.interstitial.InterstitialLoaderPapa;

public class AdMobCloseListener extends AdListener {
    public final OverviewAdapter adapter;

    public AdMobCloseListener(OverviewAdapter overviewAdapter) {
        adapter = overviewAdapter;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        // profileCount holds the row position that InterstitialClickListener2 stores just before
        // it shows the ad.
        adapter.openStory(adapter.profileCount);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        InterstitialLoaderPapa.interstitialAd.loadAd(adRequest);
    }
}
