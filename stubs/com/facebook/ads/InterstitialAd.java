// Stand-in for Facebook Audience Network (audience-network-sdk, not served): a full-screen ad
// that never fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // The failure reaches the listener set when it arrives, as the SDK's answer comes later.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> NoFill.report(this, listener));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
