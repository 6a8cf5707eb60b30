/*
 * When a native ad loads, it is stored in the activity's nativeAd1 field. If the list adapter
 * already exists, notifyDataSetChanged rebinds all rows so they can read it. An ad that arrives
 * before the adapter exists is only stored.
 */
package app.ui.callbacks;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.ui.activities.FolderVideosActivity;

public class FolderAdListenerOne implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final FolderVideosActivity activity;

    public FolderAdListenerOne(FolderVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.nativeAd1 = unifiedNativeAd;
        if(activity.adapter!=null)
        {
            activity.adapter.notifyDataSetChanged();
        }
    }

}
