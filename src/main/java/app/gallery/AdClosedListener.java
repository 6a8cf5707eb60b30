/*
 * Runs the deferred tap action once the AdMob interstitial shown by ItemClickListener is closed.
 * StatusVideoAdapter.onCreateViewHolder installs it on the shared
 * FbGalleryStatusVideoInterstitialLoader ad. It reads the adapter's selectionMode and
 * selectedPosition, which the tap set before the ad was shown. In selection mode it toggles that
 * item's selection; otherwise it opens the player on that video. Both paths then request a fresh
 * ad.
 */
package app.gallery;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedVideoPlayer;

import app.ads.interstitial.FbGalleryStatusVideoInterstitialLoader;

public class AdClosedListener extends AdListener {
    public final StatusVideoAdapter adapter;
    public final StatusVideoAdapter.VideoHolder holder;

    public AdClosedListener(StatusVideoAdapter videoAdapter, StatusVideoAdapter.VideoHolder videoHolder) {
        this.adapter = videoAdapter;
        this.holder = videoHolder;
    }

    /**
     * Each call to onCreateViewHolder replaces this listener on the shared ad, so holder is always
     * the holder that was created most recently.
     */
    public final void onAdClosed() {
        StatusVideoAdapter videoAdapter = this.adapter;
        if (videoAdapter.selectionMode) {
            this.holder.toggleSelection(videoAdapter.selectedPosition);
            FbGalleryStatusVideoInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
            return;
        }
        Intent intent = new Intent(this.adapter.context, FbSavedVideoPlayer.class);
        intent.putExtra("type", this.adapter.displayType);
        intent.putExtra("Vplay", this.adapter.videos.get(this.adapter.selectedPosition).path);
        intent.putExtra("position", this.adapter.selectedPosition);
        this.adapter.context.startActivity(intent);
        FbGalleryStatusVideoInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    public final void onAdLoaded() {
    }
}
