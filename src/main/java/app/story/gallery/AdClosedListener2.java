/*
 * Handles the close of the shared Google Mobile Ads interstitial for the video grid. The tap that
 * was held back while the ad showed is carried out: it toggles the item in selection mode or opens
 * the player. Then the next ad is requested.
 */
package app.story.gallery;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedVideoPlayer;

import app.ads.interstitial.WelbeRioGalleryVideoInterstitialLoader;

public class AdClosedListener2 extends AdListener {
    private final VideoGridAdapter adapter;
    private final VideoGridAdapter.ItemViewHolder holder;

    public AdClosedListener2(VideoGridAdapter adapter, VideoGridAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAdClosed() {
        // Reads adapter state at close time, so selectedPosition must already have been set by the
        // tap that showed the ad.
        if (adapter.inSelectionMode) {
            holder.toggleSelection(adapter.selectedPosition);
            // As with the Audience Network listener, the next ad is requested before returning.
            WelbeRioGalleryVideoInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
            return;
        } else {
            Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
            intent.putExtra("type", adapter.contentType);
            intent.putExtra("Vplay", VideoGridAdapter.videos.get(adapter.selectedPosition).path);
            intent.putExtra("position", adapter.selectedPosition);
            adapter.context.startActivity(intent);
        }
        // Reached only after the player was started, so each close ends with one new load request.
        AdRequest addRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        WelbeRioGalleryVideoInterstitialLoader.interstitialAd.loadAd(addRequest);
    }

    @Override
    public void onAdLoaded() {}
}
