/*
 * Shows an AdMob native ad in the gallery activity's template view once the ad has loaded. The
 * template is made visible and given a NativeTemplateStyle with no properties set, so the
 * template's own defaults apply. It is then bound to the ad.
 */
package app.instagram.gallery;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.InstaMediaGallery.InstaMediaGalleryActivity;

public class AdmobNativeAdListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener{
    public final InstaMediaGalleryActivity activity;

    public AdmobNativeAdListener(InstaMediaGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
        TemplateView template = (TemplateView) activity.findViewById(R.id.admobnativetemplate);

        NativeTemplateStyle styles = new NativeTemplateStyle();

        template.setStyles(styles);
        template.setNativeAd(unifiedNativeAd);

    }
}
