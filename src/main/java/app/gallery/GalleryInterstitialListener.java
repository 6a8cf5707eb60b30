/*
 * Does for the Facebook interstitial what GalleryAdCloseListener does for AdMob. On dismissal it
 * completes the tap at adapter.selectedPosition: it toggles selection in selection mode, or else
 * opens FbSavedImageViewer with the item's type, index and path. It then calls loadAd() on the
 * same adapter-owned ad so that ad can be shown again.
 */
package app.gallery;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedImageViewer;

import app.helpers.Helpers;

public class GalleryInterstitialListener implements InterstitialAdListener {

    public final ImageGalleryAdapter adapter;
    public final ImageGalleryAdapter.ImageViewHolder holder;

    public GalleryInterstitialListener(ImageGalleryAdapter adapter, ImageGalleryAdapter.ImageViewHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }



    /**
     * The holder is the one passed in when onCreateViewHolder created this listener.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (adapter.selectionMode) {
            holder.toggleSelection(adapter.selectedPosition);
            adapter.interstitialAd.loadAd();
        } else {

            Intent intent = new Intent(adapter.context, FbSavedImageViewer.class);
            intent.putExtra("type", adapter.mediaType);
            intent.putExtra("Position", adapter.selectedPosition);
            intent.putExtra("Vplay", ImageGalleryAdapter.items.get(adapter.selectedPosition).path);
            StringBuilder sb = Helpers.startActivityBuilder(adapter.context, intent);
            sb.append(ImageGalleryAdapter.items.get(adapter.selectedPosition).path);
            // The next ad is loaded after the viewer is opened, as after a selection toggle.
            adapter.interstitialAd.loadAd();
        }

    }

    /**
     * Load errors are ignored. The ad then stays unloaded, isAdLoaded() reports false, and
     * ImageClickListener performs taps directly.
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
