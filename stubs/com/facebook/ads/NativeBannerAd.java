// Stand-in for Facebook Audience Network (audience-network-sdk, not served): a native banner ad
// that never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
    }
}
