/*
 * Finishes a video-grid tap after the AdMob interstitial it showed is closed. The ad is the shared
 * static one kept by InstaMediaGalleryVideoInterstitialLoader. The tap's outcome depends on the
 * adapter's inActionMode and clickedPosition: a selection toggle, or opening the saved video at
 * that position in SavedVideoPlayer. The ad is then requested again so a later tap can show it.
 */
package app.instagram.gallery;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedVideoPlayer;

import app.ads.interstitial.InstaMediaGalleryVideoInterstitialLoader;

public class AdMobCloseListener extends AdListener
{
    public final VideoGridAdapter.VideoViewHolder holder;
    public final VideoGridAdapter adapter;

    public AdMobCloseListener(final VideoGridAdapter adapter, final VideoGridAdapter.VideoViewHolder holder) {
        this.adapter =adapter;
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
    }
    
    @Override
    public void onAdClosed() {
        // The mode is read when the ad closes, not when the tap happened, so a mode change in
        // between changes the outcome.
        if (adapter.inActionMode)
        {
            holder.toggleSelection(adapter.clickedPosition);
            // The shared interstitial is requested again right after the toggle, so a later tap
            // can find it loaded.
            InstaMediaGalleryVideoInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
        }
        else
        {
            Intent intent=new Intent(adapter.context, SavedVideoPlayer.class);
            intent.putExtra("type",adapter.mediaType);
            intent.putExtra("Vplay", VideoGridAdapter.videoItems.get(adapter.clickedPosition).path);
            intent.putExtra("position",adapter.clickedPosition);
            adapter.context.startActivity(intent);
            // A new request is built with a test-device entry. The reload happens after opening
            // the player, as after a selection toggle.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
            InstaMediaGalleryVideoInterstitialLoader.interstitialAd.loadAd(adRequest);
        }
    }
}
