/*
 * Finishes a video-grid tap after a Facebook interstitial shown by that tap is closed. It reads
 * the state shared through VideoGridAdapter. In multi-select mode the cell at clickedPosition has
 * its selection toggled. Otherwise the saved video at that position opens in SavedVideoPlayer.
 * Either way, the adapter's interstitial is loaded again for the next tap.
 */
package app.instagram.gallery;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedVideoPlayer;

public class AdDismissListener implements InterstitialAdListener
{
    /**
     * Holder passed in when onCreateViewHolder attached this listener; the toggle after dismissal
     * runs on it.
     */
    public final VideoGridAdapter.VideoViewHolder holder;
    public final VideoGridAdapter adapter;

    public AdDismissListener(final VideoGridAdapter adapter, final VideoGridAdapter.VideoViewHolder holder) {
        this.adapter =adapter;
        this.holder = holder;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
        // clickedPosition is valid here because VideoClickListener sets it before it shows the ad.
        if (adapter.inActionMode)
        {
            holder.toggleSelection(adapter.clickedPosition);
            adapter.interstitialAd.loadAd();
        }
        else
        {
            Intent intent=new Intent(adapter.context, SavedVideoPlayer.class);
            intent.putExtra("type",adapter.mediaType);
            intent.putExtra("Vplay", VideoGridAdapter.videoItems.get(adapter.clickedPosition).path);
            intent.putExtra("position",adapter.clickedPosition);
            adapter.context.startActivity(intent);
            // The ad is reloaded after opening the player, as after a selection toggle.
            adapter.interstitialAd.loadAd();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
