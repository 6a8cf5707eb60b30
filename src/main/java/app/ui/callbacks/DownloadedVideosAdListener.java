/*
 * Called by the ad loader for the downloaded-videos screen. The new ad replaces activity.nativeAd,
 * and then the activity's adapter, when present, is told that all data changed.
 */
package app.ui.callbacks;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.ui.activities.BrowserDownloadedVideos;

/**
 * Stores the loaded native ad on the activity and refreshes its adapter.
 */
public class DownloadedVideosAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final BrowserDownloadedVideos activity;

    public DownloadedVideosAdListener(BrowserDownloadedVideos activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.nativeAd = unifiedNativeAd;
        // An ad that arrives before the adapter exists is still stored; only the redraw is
        // skipped.
        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }
}
