// Stand-in for Google Mobile Ads (play-services-ads, not served): a native ad. The stand-in never
// fills, so none is ever made.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
