/*
 * Reacts to the closing of the shared AdMob interstitial in the video gallery by finishing the tap
 * that showed the ad. VideoClickListener records the tapped index in VideoAdapter.selectedPosition
 * and then shows the ad. When the ad closes, this listener toggles that index's selection if the
 * adapter is in selection mode. Otherwise it opens FbSavedVideoPlayer with the type, Vplay path
 * and position extras. Either way it then requests a new ad on the same static interstitial.
 */
package app.gallery;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedVideoPlayer;

import app.ads.interstitial.FbGalleryVideoInterstitialLoader;

//Admob interstital ad for close callback
public class AdmobCloseListener extends AdListener {
    public final VideoAdapter VideoAdapter;
    public final VideoAdapter.VideoViewHolder VideoViewHolder;

    public AdmobCloseListener(VideoAdapter VideoAdapter, VideoAdapter.VideoViewHolder VideoViewHolder) {
        this.VideoAdapter = VideoAdapter;
        this.VideoViewHolder = VideoViewHolder;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        // start the new activity
        if (VideoAdapter.selectionMode) {
            // Toggles through the holder this listener was built with, which VideoAdapter passes
            // in when it creates a view holder; the index comes from the adapter, not from that
            // holder.
            VideoViewHolder.toggleSelection(VideoAdapter.selectedPosition);
            FbGalleryVideoInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
            return;
        } else {
            Intent intent = new Intent(VideoAdapter.context, FbSavedVideoPlayer.class);
            intent.putExtra("type", VideoAdapter.mediaType);
            intent.putExtra("Vplay", VideoAdapter.videos.get(VideoAdapter.selectedPosition).path);
            intent.putExtra("position", VideoAdapter.selectedPosition);
            VideoAdapter.context.startActivity(intent);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
            // The next ad is requested here, as on the selection path before it returns.
            FbGalleryVideoInterstitialLoader.interstitialAd.loadAd(adRequest);

        }
    }
}
