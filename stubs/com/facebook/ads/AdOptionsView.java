// Stand-in for Facebook Audience Network (audience-network-sdk, not served): the ad's options
// button; stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
