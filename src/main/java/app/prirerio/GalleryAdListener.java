/*
 * Callback for a loaded Google native ad on the gallery screen. It reveals the template view and
 * binds the ad to it with default styling.
 */
package app.prirerio;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.fbdownloader.FBVideoGallery;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

public class GalleryAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final FBVideoGallery gallery;

    public GalleryAdListener(FBVideoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The template is made visible only here, once an ad has actually loaded.
        gallery.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
        // An empty NativeTemplateStyle leaves the template's own appearance in place.
        NativeTemplateStyle styles = new NativeTemplateStyle();
        TemplateView template = gallery.findViewById(R.id.admobnativetemplate);
        template.setStyles(styles);
        template.setNativeAd(unifiedNativeAd);
    }
}
