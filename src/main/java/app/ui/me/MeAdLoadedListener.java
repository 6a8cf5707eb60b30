/*
 * Native-ad callback for MeFragment. The loaded ad replaces fragment.nativeAd, which GameAdapter
 * reads when binding rows 0, 4 and 8.
 */
package app.ui.me;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stores the loaded native ad on {@link MeFragment}.
 */
public class MeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MeFragment fragment;

    public MeAdLoadedListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        fragment.nativeAd = unifiedNativeAd;
    }
}
