/*
 * Shows a loaded Google Mobile Ads unified native ad in the activity's admobnativetemplate1 view
 * with a fade-in. The view is made visible, and the fade animation starts on
 * activity.admobNativeTemplate1. The ad is then bound to the TemplateView1 found by the same id.
 */
package app.dashboard;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.ads.nativetemplates.TemplateView1;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;

public class AdmobTemplateAnimListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final DownloaderMain_Activity activity;
    public AdmobTemplateAnimListener(DownloaderMain_Activity activity){
        this.activity = activity;
    }


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.findViewById(R.id.admobnativetemplate1).setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade);
        activity.admobNativeTemplate1.startAnimation(anim);
        TemplateView1 template1 = activity.findViewById(R.id.admobnativetemplate1);
        // The ad is bound after the view is visible and its animation has started, so the template
        // fills in while fading in.
        template1.setNativeAd(unifiedNativeAd);
    }
}
