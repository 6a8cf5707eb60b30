/*
 * Finishes a grid tap that ImageClickListener held back so the shared interstitial in
 * InterstitialLoaderMike could be shown first. ImageClickListener stores the tapped index in the
 * adapter's selectedPosition before showing the ad. When the ad closes, onAdClosed reads that
 * index back and does one of two things: in selection mode it toggles the item's selection,
 * otherwise it opens the saved-image viewer. Either way it then requests the next ad.
 */
package app.story.gallery;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioSavedImageViewer;

import app.ads.interstitial.InterstitialLoaderMike;
import app.helpers.Helpers;

public class AdClosedListener extends AdListener {

    public final ImageGridAdapter adapter;
    public final ImageGridAdapter.ImageViewHolder holder;

    public AdClosedListener(ImageGridAdapter adapter, ImageGridAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {

        // The adapter's mode at close time picks the action, so a tap made in selection mode
        // toggles the item instead of opening the viewer.
        if (adapter.inActionMode) {
            // The selection list is shared by all holders, but the colours change on this
            // listener's holder. That is the holder the adapter created most recently, because
            // each new holder installs a fresh listener on the shared ad.
            holder.toggleSelection(adapter.selectedPosition);
            InterstitialLoaderMike.interstitialAd.loadAd(new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build());
        } else {
            Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
            intent.putExtra("type", adapter.mediaType);
            intent.putExtra("Position", adapter.selectedPosition);
            intent.putExtra("Vplay", ImageGridAdapter.items.get(adapter.selectedPosition).path);

            Helpers.startActivityBuilder(adapter.context, intent)
                    .append(ImageGridAdapter.items.get(adapter.selectedPosition).path);

            // The next shared interstitial is requested after opening the viewer, as after a
            // toggle.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            // Load ads into Interstitial Ads
            InterstitialLoaderMike.interstitialAd.loadAd(adRequest);
        }
    }
}
