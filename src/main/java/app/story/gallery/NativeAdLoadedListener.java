/*
 * Handles a unified native ad once it arrives: it reveals the activity's admobnativetemplate view
 * and binds the ad to it with a default NativeTemplateStyle.
 */
package app.story.gallery;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioGalleryActivity;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final WelbeRioGalleryActivity activity;

    public NativeAdLoadedListener(WelbeRioGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        activity.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
        // A style with no fields set leaves the template's own layout defaults in place.
        NativeTemplateStyle styles = new NativeTemplateStyle();
        TemplateView template = activity.findViewById(R.id.admobnativetemplate);
        template.setStyles(styles);
        // setNativeAd fills the template's views from the ad's assets.
        template.setNativeAd(ad);
    }
}
