/*
 * Registered with setAdListener on MeFragment's banner ad before loadAd, so it is in place for the
 * first event. It reads the fragment reference only in onAdLoaded, and no event alters the
 * fragment or its views.
 */
package app.ui.me;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

/**
 * Native banner ad listener for {@link MeFragment}; all callbacks are no-ops.
 */
public class MeNativeBannerAdListener implements NativeAdListener {
    public final MeFragment fragment;

    public MeNativeBannerAdListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAd loadedAd = fragment.nativeBannerAd;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
