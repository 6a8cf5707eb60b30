/*
 * Handles a tap on a gallery tile, putting an interstitial in front of it when the ad settings
 * allow. It stores the tapped position in adapter.selectedPosition, then reads the first
 * T2S_Splash.adList entry. If App.isIntervalElapsed accepts its adsCount and the network named by
 * checkAdFbPage ("admob" or "fb") has an ad loaded, that ad is shown and the tap is left to the
 * listener the adapter attached to it. In each other case the tap runs at once: in selection mode
 * the tile's selection is toggled, otherwise FbSavedImageViewer opens on the item with its type,
 * index and path.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedImageViewer;

import app.ads.interstitial.FbGalleryStatusImageInterstitialLoader;

public class ImageClickListener implements View.OnClickListener {
    public final ImageGalleryAdapter adapter;
    /**
     * Captured when the row is bound; ImageGalleryAdapter recreates this listener on every bind,
     * so it matches the holder's current item.
     */
    public final int position;
    public final ImageGalleryAdapter.ImageViewHolder holder;

    public ImageClickListener(ImageGalleryAdapter adapter, int position, ImageGalleryAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Written before any ad is shown, because the ad listeners look up the item through
        // selectedPosition only when the ad closes.
        this.adapter.selectedPosition = position;

        if(T2S_Splash.adList!=null && T2S_Splash.adList.size()>0){
            // adsCount is parsed as a decimal integer here; a null or non-numeric value makes
            // parseInt throw NumberFormatException out of onClick.
            if(App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))){
                if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {
                    // The AdMob ad is the loader's one static instance, shared across adapters.
                    if (FbGalleryStatusImageInterstitialLoader.interstitialAd.isLoaded()) {
                        FbGalleryStatusImageInterstitialLoader.interstitialAd.show();

                    }else{

                        // No AdMob ad is ready, so the tap is not delayed, and no new load is
                        // requested on this path.
                        if (adapter.selectionMode) {
                    holder.toggleSelection(adapter.selectedPosition);
                } else {

                            Intent intent = new Intent(adapter.context, FbSavedImageViewer.class);
                            intent.putExtra("type", adapter.mediaType);
                            intent.putExtra("Position", adapter.selectedPosition);
                            intent.putExtra("Vplay", ImageGalleryAdapter.items.get(adapter.selectedPosition).path);
                            adapter.context.startActivity(intent);
                            String path = ImageGalleryAdapter.items.get(adapter.selectedPosition).path;
                        }
                    }
                } else if  (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {
                    // interstitialAd is null unless onCreateViewHolder saw the "fb" setting, hence
                    // the null check.
                    if (adapter.interstitialAd != null && adapter.interstitialAd.isAdLoaded()) {
                        adapter.interstitialAd.show();
                    }else{
                    if (adapter.selectionMode) {
                        holder.toggleSelection(adapter.selectedPosition);
                    } else {

                        Intent intent = new Intent(adapter.context, FbSavedImageViewer.class);
                        intent.putExtra("type", adapter.mediaType);
                        intent.putExtra("Position", adapter.selectedPosition);
                        intent.putExtra("Vplay", ImageGalleryAdapter.items.get(adapter.selectedPosition).path);
                        adapter.context.startActivity(intent);
                        String path = ImageGalleryAdapter.items.get(adapter.selectedPosition).path;
                    }

                }
                } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("off")) {

                // Ads are turned off: perform the tap immediately.
                if (adapter.selectionMode) {
                    holder.toggleSelection(adapter.selectedPosition);
                } else {

                    Intent intent = new Intent(adapter.context, FbSavedImageViewer.class);
                    intent.putExtra("type", adapter.mediaType);
                    intent.putExtra("Position", adapter.selectedPosition);
                    intent.putExtra("Vplay", ImageGalleryAdapter.items.get(adapter.selectedPosition).path);
                    adapter.context.startActivity(intent);
                    String path = ImageGalleryAdapter.items.get(adapter.selectedPosition).path;
                }
            }else{
                    // Any other checkAdFbPage value also falls through to the immediate tap.
                    if (adapter.selectionMode) {
                        holder.toggleSelection(adapter.selectedPosition);
                    } else {

                        Intent intent = new Intent(adapter.context, FbSavedImageViewer.class);
                        intent.putExtra("type", adapter.mediaType);
                        intent.putExtra("Position", adapter.selectedPosition);
                        intent.putExtra("Vplay", ImageGalleryAdapter.items.get(adapter.selectedPosition).path);
                        adapter.context.startActivity(intent);
                        String path = ImageGalleryAdapter.items.get(adapter.selectedPosition).path;
                    }

                }


        }else{
            // The interval has not yet elapsed, so no ad is shown this time.
            if(adapter.selectionMode) {
                holder.toggleSelection(adapter.selectedPosition);
            }else {
                Intent intent = new Intent(adapter.context, FbSavedImageViewer.class);
                intent.putExtra("type", adapter.mediaType);
                intent.putExtra("Position", adapter.selectedPosition);
                intent.putExtra("Vplay", ImageGalleryAdapter.items.get(adapter.selectedPosition).path);
                adapter.context.startActivity(intent);
                String path = ImageGalleryAdapter.items.get(adapter.selectedPosition).path;

            }
            }
        }else{
            // No ad settings are loaded, so the tap never waits on an ad.
            if(adapter.selectionMode) {
                holder.toggleSelection(adapter.selectedPosition);
            }else {
                Intent intent = new Intent(adapter.context, FbSavedImageViewer.class);
                intent.putExtra("type", adapter.mediaType);
                intent.putExtra("Position", adapter.selectedPosition);
                intent.putExtra("Vplay", ImageGalleryAdapter.items.get(adapter.selectedPosition).path);
                adapter.context.startActivity(intent);
                String path = ImageGalleryAdapter.items.get(adapter.selectedPosition).path;

            }
        }

        }


}
