/*
 * Shows an AdMob unified native ad in the template view on the saved-media screen once it loads.
 * The template view starts out with its visibility changed to VISIBLE, then gets a default
 * NativeTemplateStyle with no custom fields, and finally the ad is bound to it.
 */
package app.instagram.gallery2;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedMediaActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final SavedMediaActivity activity;

    public NativeAdLoadedListener(SavedMediaActivity activity) { this.activity = activity; }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
        NativeTemplateStyle styles = new NativeTemplateStyle();
        TemplateView template = activity.findViewById(R.id.admobnativetemplate);
        // Styles are applied before setNativeAd, so the template renders the ad with the style
        // already in place.
        template.setStyles(styles);
        template.setNativeAd(unifiedNativeAd);
    }
}
