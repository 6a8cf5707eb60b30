/*
 * Finishes a video tap once the Facebook interstitial shown for it is dismissed.
 * VideoClickListener stores the tapped index in selectedPosition and shows
 * VideoAdapter.interstitialAd. On dismissal, this callback toggles that index through its stored
 * holder when in selection mode. Otherwise it opens FbSavedVideoPlayer with the type, Vplay path
 * and position extras. It then loads another ad on the same object. The remaining callbacks do
 * nothing, so when a load fails, VideoClickListener finds no loaded ad and handles taps directly.
 */
package app.gallery;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedVideoPlayer;

public class InterstitialAdCallback implements InterstitialAdListener {
    public final VideoAdapter VideoAdapter;
    public final VideoAdapter.VideoViewHolder VideoViewHolder;

    public InterstitialAdCallback(VideoAdapter VideoAdapter, VideoAdapter.VideoViewHolder VideoViewHolder) {
        this.VideoAdapter = VideoAdapter;
        this.VideoViewHolder = VideoViewHolder;
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {


    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        //Facebook interstital ad for close callback
        // start the new activity
        if (VideoAdapter.selectionMode) {
            // The holder is the one passed when VideoAdapter created this callback, so the toggled
            // views belong to that holder while the index is the tapped one.
            VideoViewHolder.toggleSelection(VideoAdapter.selectedPosition);
            VideoAdapter.interstitialAd.loadAd();
            return;
        } else {
            Intent intent = new Intent(VideoAdapter.context, FbSavedVideoPlayer.class);
            intent.putExtra("type", VideoAdapter.mediaType);
            intent.putExtra("Vplay", VideoAdapter.videos.get(VideoAdapter.selectedPosition).path);
            intent.putExtra("position", VideoAdapter.selectedPosition);
            VideoAdapter.context.startActivity(intent);
            // Loads the next interstitial after opening the player, as the selection branch does
            // before returning.
            VideoAdapter.interstitialAd.loadAd();

        }
    }

}
