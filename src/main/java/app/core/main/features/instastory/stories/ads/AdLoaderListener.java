/*
 * Receives a loaded AdMob unified native ad and passes it to the stories activity's template view,
 * which it makes visible and gives a default style before attaching the ad.
 */
package app.core.main.features.instastory.stories.ads;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_HighlightStories;

/**
 * Shows the loaded AdMob native ad in the stories screen's template, hidden until then.
 */
public class AdLoaderListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * The activity whose adTemplateView receives each ad that loads.
     */
    public final Insta_HighlightStories activity;

    public AdLoaderListener(Insta_HighlightStories activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.adTemplateView.setVisibility(View.VISIBLE);
        // A NativeTemplateStyle built with no settings, so the template keeps its default look.
        activity.adTemplateView.setStyles(new NativeTemplateStyle());
        activity.adTemplateView.setNativeAd(unifiedNativeAd);
    }
}
