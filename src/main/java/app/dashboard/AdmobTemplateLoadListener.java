/*
 * Displays a loaded unified native ad in the activity's admobnativetemplate view without
 * animation. The view is made visible, given a new NativeTemplateStyle and then bound to the ad.
 */
package app.dashboard;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

public class AdmobTemplateLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final DownloaderMain_Activity activity;
    public AdmobTemplateLoadListener(DownloaderMain_Activity activity){
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
        // No style properties are set on this object before it is passed to setStyles.
        NativeTemplateStyle styles = new NativeTemplateStyle();
        TemplateView template = activity.findViewById(R.id.admobnativetemplate);
        template.setStyles(styles);
        template.setNativeAd(unifiedNativeAd);
    }
}
