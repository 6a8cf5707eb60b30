// Stand-in for Facebook Audience Network (audience-network-sdk, not served): the AdChoices
// button; stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
