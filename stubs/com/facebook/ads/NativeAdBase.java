// Stand-in for Facebook Audience Network (audience-network-sdk, not served): a native ad that
// never fills, so its texts are never there.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        NoFill.report(this, listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void unregisterView() {
    }

    public void destroy() {
        listener = null;
    }
}
