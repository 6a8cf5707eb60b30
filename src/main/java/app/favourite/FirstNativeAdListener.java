/*
 * Receives a loaded native ad, keeps it in the fragment's secondNativeAd field and has the
 * fragment's list adapter rebind every row.
 */
package app.favourite;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class FirstNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
{
   public final FavouriteFragment adapter;
   
   public FirstNativeAdListener(FavouriteFragment adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
      FavouriteFragment holder2 = this.adapter;
      holder2.secondNativeAd = unifiedNativeAd;
      RecyclerView.Adapter holder = holder2.adapter;
      // Before the adapter exists the ad is only stored and no redraw happens.
      if (holder != null) {
         holder.notifyDataSetChanged();
      }
   }
}
