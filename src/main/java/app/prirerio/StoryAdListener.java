/*
 * Callback for a loaded Google native ad on the story screen. It reveals the template view and
 * binds the ad to it with default styling.
 */
package app.prirerio;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_StoryActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

public class StoryAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final FB_StoryActivity activity;

    public StoryAdListener(FB_StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The template is shown only once an ad has actually loaded.
        activity.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
        // An empty NativeTemplateStyle leaves the template's default appearance.
        NativeTemplateStyle styles = new NativeTemplateStyle();
        TemplateView template = activity.findViewById(R.id.admobnativetemplate);
        template.setStyles(styles);
        template.setNativeAd(unifiedNativeAd);
    }
}
