/*
 * Facebook Audience Network version of the close handling: when the adapter's interstitial is
 * dismissed, it carries out the tap that PlayClickListener deferred. It uses
 * adapter.selectedPosition to toggle selection in action mode, or to open FbSavedVideoPlayer with
 * the row's type, path and position. Each branch ends by loading the next ad, since a shown
 * interstitial is no longer loaded.
 */
package app.bravador;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedVideoPlayer;

public class InterstitialDismissListener implements InterstitialAdListener {

    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoViewHolder holder;

    public InterstitialDismissListener(VideoListAdapter adapter, VideoListAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (adapter.actionModeActive) {

            holder.toggleSelection(adapter.selectedPosition);
            adapter.interstitialAd.loadAd();

        } else {
            Intent intent = new Intent(adapter.context, FbSavedVideoPlayer.class);
            intent.putExtra("type", adapter.mediaType);
            intent.putExtra("Vplay", adapter.videos.get(adapter.selectedPosition).path);
            intent.putExtra("position", adapter.selectedPosition);
            adapter.context.startActivity(intent);
            adapter.interstitialAd.loadAd();
        }
    }

    /**
     * Errors are dropped; the ad stays unloaded, so PlayClickListener's isAdLoaded check fails and
     * taps act without an ad.
     */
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

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
