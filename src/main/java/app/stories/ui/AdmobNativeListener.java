/*
 * Fills the FaveStoriesFragment's AdMob native template once an ad arrives. The loaded ad is
 * handed to this listener, which reveals the template view, applies a newly created style and
 * binds the ad to it. It keeps only the fragment reference and works on the fragment's view tree,
 * so that view must exist when the callback runs.
 */
package app.stories.ui;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.fragments.FaveStoriesFragment;

public class AdmobNativeListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final FaveStoriesFragment fragment;

    public AdmobNativeListener(FaveStoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The template is revealed only once an ad has loaded.
        fragment.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
        NativeTemplateStyle style = new NativeTemplateStyle();
        TemplateView template = (TemplateView) fragment.findViewById(R.id.admobnativetemplate);
        template.setStyles(style);
        template.setNativeAd(unifiedNativeAd);
    }
}
