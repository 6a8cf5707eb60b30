/*
 * Audience Network listener for the stories activity's native banner. When the ad loads, it finds
 * the banner container, shows it and registers it for clicks; errors, clicks, impressions and
 * media downloads are ignored.
 */
package app.core.main.features.instastory.stories.ads;

import android.view.View;

import com.dorberia.cuko.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.Collections;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_HighlightStories;

/**
 * Shows the stories screen's Audience Network native banner once it loads.
 */
public class FbAdListener implements NativeAdListener {
    public final Insta_HighlightStories activity;

    public FbAdListener(Insta_HighlightStories activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // An identity check, so only the ad object held in activity.bannerAd is shown and a
        // callback from any other ad does nothing.
        if (activity.bannerAd == ad) {
            activity.nativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
            activity.nativeAdLayout.setVisibility(View.VISIBLE);
            // The layout is both the ad view and the only clickable view, and the null leaves the
            // media view unset.
            activity.bannerAd.registerViewForInteraction(activity.nativeAdLayout, null, Collections.<View>singletonList(activity.nativeAdLayout));
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
