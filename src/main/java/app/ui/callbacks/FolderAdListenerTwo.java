/*
 * When a native ad loads, it is stored in the activity's nativeAd2 field. If the list adapter
 * already exists, notifyDataSetChanged rebinds all rows so they can read it. An ad that arrives
 * before the adapter exists is only stored.
 */
package app.ui.callbacks;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.ui.activities.FolderVideosActivity;

public class FolderAdListenerTwo implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final FolderVideosActivity activity;

    public FolderAdListenerTwo(FolderVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.nativeAd2 = unifiedNativeAd;
        if(activity.adapter!=null)
        {
            activity.adapter.notifyDataSetChanged();
        }
    }

}
