/*
 * Shows a loaded AdMob native ad in the activity's template view. The template is made visible,
 * given a default style and then bound to the ad.
 */
package app.player.core.downloader.instagram.stories.handlers;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;

/**
 * Shows the loaded AdMob native ad in the screen's template, which stays hidden until then.
 */
public class UnifiedAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Insta_MainActivity activity;

    public UnifiedAdListener(Insta_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.adTemplate.setVisibility(View.VISIBLE);
        // A NativeTemplateStyle built with no options sets no custom colours or fonts.
        activity.adTemplate.setStyles(new NativeTemplateStyle());
        activity.adTemplate.setNativeAd(unifiedNativeAd);
    }
}
