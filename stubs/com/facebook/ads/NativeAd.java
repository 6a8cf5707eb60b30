// Stand-in for Facebook Audience Network (audience-network-sdk, not served): a native ad that
// never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdBodyText() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView,
                                           List<View> clickableViews) {
    }
}
