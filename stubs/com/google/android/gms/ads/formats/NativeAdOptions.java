// Stand-in for Google Mobile Ads (play-services-ads, not served): native ad options.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    public static class Builder {
        public Builder setRequestCustomMuteThisAd(boolean requested) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
