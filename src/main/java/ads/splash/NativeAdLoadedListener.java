/*
 * Shows a loaded Google Mobile Ads native ad on the start activity. It makes the native template
 * view visible, fades in the activity's nativeTemplate with the fade animation, and binds the ad
 * to the template found under that same view id.
 */
package ads.splash;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.ads.nativetemplates.TemplateView1;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Start_Act;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final T2S_Start_Act activity;

    public NativeAdLoadedListener(T2S_Start_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.findViewById(R.id.admobnativetemplate1).setVisibility(View.VISIBLE);
        // The fade resource is loaded again from the application context each time an ad arrives.
        Animation fade = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.fade);
        this.activity.nativeTemplate.startAnimation(fade);
        ((TemplateView1) this.activity.findViewById(R.id.admobnativetemplate1)).setNativeAd(unifiedNativeAd);

    }
}
