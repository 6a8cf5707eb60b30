// Stand-in for Google Mobile Ads (play-services-ads, not served): a full-screen ad that never fills.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The failure reaches the listener set when it arrives, as the SDK's answer comes later. */
    public void loadAd(AdRequest request) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> NoFill.report(listener));
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
