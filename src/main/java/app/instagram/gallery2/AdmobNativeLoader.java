/*
 * Receives a loaded unified native ad for HomeActivity and displays it in the activity's native
 * template view.
 */
package app.instagram.gallery2;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.HomeActivity;

public class AdmobNativeLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final HomeActivity activity;

    public AdmobNativeLoader(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The template view is made visible only once an ad has actually loaded, then it is given
        // the ad along with a style object that has no values set.
        activity.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);

        NativeTemplateStyle styles = new NativeTemplateStyle();

        TemplateView templateView = (TemplateView) activity.findViewById(R.id.admobnativetemplate);
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }
}
