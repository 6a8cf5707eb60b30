// Stand-in for Google's native-templates module (never published; the app's own copy): a view
// that shows a native ad. The ad stand-ins never fill, so it stays empty.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TempleteTransView extends FrameLayout {

    /** Set once a native ad is in the template, so callers put none in twice. */
    public boolean nativeAdSet;

    public TempleteTransView(Context context) {
        super(context);
    }

    public TempleteTransView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        nativeAdSet = true;
    }
}
