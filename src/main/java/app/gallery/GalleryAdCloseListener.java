/*
 * Finishes the gallery tap that an AdMob interstitial interrupted, once that ad is closed. It
 * reads adapter.selectedPosition, which ImageClickListener sets before showing the ad. In
 * selection mode it toggles that position through the stored holder; otherwise it starts
 * FbSavedImageViewer for the item. Both branches then request a new ad on the loader's static
 * interstitialAd, so a later tap can show one again.
 */
package app.gallery;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedImageViewer;

import app.helpers.Helpers;
import app.ads.interstitial.FbGalleryStatusImageInterstitialLoader;

public class GalleryAdCloseListener extends AdListener {

    public final ImageGalleryAdapter adapter;
   public final ImageGalleryAdapter.ImageViewHolder holder;

    public GalleryAdCloseListener(ImageGalleryAdapter adapter, ImageGalleryAdapter.ImageViewHolder holder){
    this.holder=holder;
        this.adapter=adapter;
    }
    @Override
    public void onAdClosed() {
        if (adapter.selectionMode) {
            holder.toggleSelection(adapter.selectedPosition);
            FbGalleryStatusImageInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
        } else {

            Intent intent = new Intent(adapter.context, FbSavedImageViewer.class);
            intent.putExtra("type", adapter.mediaType);
            intent.putExtra("Position", adapter.selectedPosition);
            // The "type", "Position" and "Vplay" extras carry the media type, list index and file
            // path of the chosen item.
            intent.putExtra("Vplay", ImageGalleryAdapter.items.get(adapter.selectedPosition).path);
            StringBuilder sb = Helpers.startActivityBuilder(adapter.context, intent);
            sb.append(ImageGalleryAdapter.items.get(adapter.selectedPosition).path);
            // A new interstitial is requested on the viewer branch, as after a toggle.
            FbGalleryStatusImageInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
        }

    }

    @Override
    public void onAdLoaded() {

    }
}
