/*
 * Shows a loaded AdMob native ad in the gallery activity's template view: the view is made
 * visible, given a default NativeTemplateStyle and bound to the ad.
 */
package app.gallery;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbGalleryActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

public class AdmobNativeListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final FbGalleryActivity activity;

    public AdmobNativeListener(FbGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Visibility changes only here, on a successful load; if no ad arrives, the template keeps
        // the visibility its layout gives it.
        activity.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
        NativeTemplateStyle style = new NativeTemplateStyle();
        TemplateView templateView = (TemplateView) activity.findViewById(R.id.admobnativetemplate);
        templateView.setStyles(style);
        templateView.setNativeAd(unifiedNativeAd);
    }
}
