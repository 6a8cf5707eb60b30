/*
 * Finishes a tap that ImageClickListener held back to show the adapter's fb interstitial. On
 * dismissal it reads the adapter's selectedPosition. It then either toggles selection, in
 * selection mode, or opens the saved-image viewer, and loads a new ad. The other callbacks do
 * nothing, so a failed load leaves isAdLoaded false and later taps act without an ad.
 */
package app.story.gallery;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioSavedImageViewer;

import app.helpers.Helpers;

public class InterstitialListener implements InterstitialAdListener {

    public final ImageGridAdapter adapter;
    public final ImageGridAdapter.ImageViewHolder holder;

    public InterstitialListener(ImageGridAdapter adapter, ImageGridAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (adapter.inActionMode) {
            holder.toggleSelection(adapter.selectedPosition);
            // Loads into the adapter's current ad. That may be a newer instance than the one just
            // dismissed, because each created holder replaces it.
            adapter.interstitialAd.loadAd();
        } else {
            Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
            intent.putExtra("type", adapter.mediaType);
            intent.putExtra("Position", adapter.selectedPosition);
            intent.putExtra("Vplay", ImageGridAdapter.items.get(adapter.selectedPosition).path);

            Helpers.startActivityBuilder(adapter.context, intent)
                    .append(ImageGridAdapter.items.get(adapter.selectedPosition).path);

            // A new ad is requested after opening the viewer, as it is after a selection toggle.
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
