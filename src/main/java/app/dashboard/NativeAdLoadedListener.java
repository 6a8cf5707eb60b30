/*
 * When a unified native ad finishes loading, this listener makes the fragment's nativeAdView
 * visible, starts the fade animation on it, and then binds the ad to the view.
 */
package app.dashboard;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final DownloaderFragment fragment;

    public NativeAdLoadedListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Set native ad view visible
        fragment.nativeAdView.setVisibility(View.VISIBLE);

        // Load and start fade animation
        Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.fade);
        // The animation starts only after the view was set VISIBLE, because a view that is not
        // visible is not drawn and the fade would not be seen.
        fragment.nativeAdView.startAnimation(animation);

        // Set native ad content
        fragment.nativeAdView.setNativeAd(ad);
    }
}
