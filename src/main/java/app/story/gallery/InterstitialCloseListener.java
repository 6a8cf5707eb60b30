/*
 * Audience Network counterpart of the Google Mobile Ads close handler. When the adapter's
 * interstitial is dismissed, the tap it interrupted is finished by toggling the selected item or
 * opening the player, and the ad is loaded again for the next tap. The other callbacks do nothing.
 */
package app.story.gallery;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedVideoPlayer;

public class InterstitialCloseListener implements InterstitialAdListener {
    private final VideoGridAdapter adapter;
    private final VideoGridAdapter.ItemViewHolder holder;

    public InterstitialCloseListener(VideoGridAdapter adapter, VideoGridAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (adapter.inSelectionMode) {
            holder.toggleSelection(adapter.selectedPosition);
            // In selection mode the next ad is requested here before returning after a
            // toggle.
            adapter.interstitialAd.loadAd();
            return;
        } else {
            // The extras carry the content type, the file path under "Vplay" and the grid
            // position, read from the static video list at the stored selectedPosition.
            Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
            intent.putExtra("type", adapter.contentType);
            intent.putExtra("Vplay", VideoGridAdapter.videos.get(adapter.selectedPosition).path);
            intent.putExtra("position", adapter.selectedPosition);
            adapter.context.startActivity(intent);
        }
        adapter.interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }
}
