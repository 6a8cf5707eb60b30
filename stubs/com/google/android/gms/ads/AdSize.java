// Stand-in for Google Mobile Ads (play-services-ads, not served): banner sizes.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize FULL_BANNER = new AdSize();

    private AdSize() {
    }
}
