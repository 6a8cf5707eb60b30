/*
 * Callback for a loaded Google native ad on the main screen. It makes the template view visible
 * and binds the ad to it with default styling.
 */
package app.prirerio;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

public class MainAdmobListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final FB_MainActivity activity;

    public MainAdmobListener(FB_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The template is shown only after an ad has arrived.
        activity.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
        // An empty NativeTemplateStyle keeps the template's built-in look.
        NativeTemplateStyle styles = new NativeTemplateStyle();
        TemplateView template = activity.findViewById(R.id.admobnativetemplate);
        template.setStyles(styles);
        template.setNativeAd(unifiedNativeAd);
    }
}
