/*
 * Reveals the native banner container and registers it for clicks once the activity's own banner
 * ad has loaded. Every other callback does nothing, so a failed load leaves the container as it
 * was.
 */
package app.player.core.downloader.instagram.stories.handlers;

import android.view.View;

import com.dorberia.cuko.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.Collections;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;

/**
 * Shows the screen's Audience Network native banner once it loads.
 */
public class NativeBannerAdListener implements NativeAdListener {
    public final Insta_MainActivity activity;

    public NativeBannerAdListener(Insta_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Reference check: callbacks for any ad other than the activity's current bannerAd are
        // ignored.
        if (activity.bannerAd == ad) {
            activity.adLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
            activity.adLayout.setVisibility(View.VISIBLE);
            // The container is both the registered view and the only clickable view, so a tap
            // anywhere on it counts as an ad click.
            activity.bannerAd.registerViewForInteraction(activity.adLayout, null, Collections.<View>singletonList(activity.adLayout));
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
