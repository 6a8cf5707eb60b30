/*
 * Handles a tap on one grid cell by opening the saved-image viewer, toggling the cell's selection,
 * or first showing an interstitial. It records the tapped index, then reads the first
 * T2S_Splash.adList entry. If the interval taken from adsCount has elapsed, checkAdInsta is
 * "admob" or "fb", and that ad is loaded, only the ad is shown. The action is then left to
 * AdClosedListener or InterstitialListener when the ad closes. Every other path performs the
 * action at once: a null or empty adList, an unelapsed interval, an unloaded ad, "off", or any
 * other value.
 */
package app.story.gallery;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioSavedImageViewer;

import app.ads.interstitial.InterstitialLoaderMike;
import app.helpers.Helpers;

public class ImageClickListener implements View.OnClickListener {
    public final ImageGridAdapter adapter;
    public final int position;
    public final ImageGridAdapter.ImageViewHolder holder;
    public final StringBuilder builder;

    public ImageClickListener(ImageGridAdapter adapter, int position, ImageGridAdapter.ImageViewHolder holder, StringBuilder builder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.builder = builder;
    }

    @Override
    public final void onClick(View v) {
        // Stored before any ad is shown, because the ad-close listeners read the index from the
        // adapter rather than from this listener.
        adapter.selectedPosition = position;

        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            // adsCount must parse as an int, or this throws NumberFormatException. When the
            // interval check fails, the tap proceeds with no ad.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {

                // The comparison is exact, so a value such as "AdMob" with different case falls
                // through to the last else and acts at once.
                if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                    // A shown ad defers the action to AdClosedListener. When no ad is ready, the
                    // tap is still handled immediately below.
                    if (InterstitialLoaderMike.interstitialAd.isLoaded()) {
                        InterstitialLoaderMike.interstitialAd.show();
                    } else {
                        // In selection mode a tap adds this index to the selection or removes it,
                        // instead of opening the viewer.
                        if (adapter.inActionMode) {
                            holder.toggleSelection(adapter.selectedPosition);
                        } else {
                            // The viewer receives the media type, the index into the shared
                            // ImageGridAdapter.items list, and the file path under "Vplay".
                            Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
                            intent.putExtra("type", adapter.mediaType);
                            intent.putExtra("Position", adapter.selectedPosition);
                            intent.putExtra("Vplay", ImageGridAdapter.items.get(adapter.selectedPosition).path);

                            Helpers.startActivityBuilder(adapter.context, intent)
                                    .append(ImageGridAdapter.items.get(adapter.selectedPosition).path);
                        }
                    }
                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {
                    // The null check covers adapters whose holders were created while the config
                    // was not "fb", since interstitialAd is only assigned in that branch.
                    if (adapter.interstitialAd != null && adapter.interstitialAd.isAdLoaded()) {
                        adapter.interstitialAd.show();
                    } else {

                        if (adapter.inActionMode) {
                            holder.toggleSelection(adapter.selectedPosition);
                        } else {
                            Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
                            intent.putExtra("type", adapter.mediaType);
                            intent.putExtra("Position", adapter.selectedPosition);
                            intent.putExtra("Vplay", ImageGridAdapter.items.get(adapter.selectedPosition).path);

                            Helpers.startActivityBuilder(adapter.context, intent)
                                    .append(ImageGridAdapter.items.get(adapter.selectedPosition).path);
                        }
                    }
                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("off")) {
                    // "off" turns the interstitial off here, and the tap is handled exactly as if
                    // no ad were configured.
                    if (adapter.inActionMode) {
                        holder.toggleSelection(adapter.selectedPosition);
                    } else {
                        Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
                        intent.putExtra("type", adapter.mediaType);
                        intent.putExtra("Position", adapter.selectedPosition);
                        intent.putExtra("Vplay", ImageGridAdapter.items.get(adapter.selectedPosition).path);

                        Helpers.startActivityBuilder(adapter.context, intent)
                                .append(ImageGridAdapter.items.get(adapter.selectedPosition).path);
                    }
                } else {
                    // Any other checkAdInsta value also skips the ad and acts directly.
                    if (adapter.inActionMode) {
                        holder.toggleSelection(adapter.selectedPosition);
                    } else {
                        Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
                        intent.putExtra("type", adapter.mediaType);
                        intent.putExtra("Position", adapter.selectedPosition);
                        intent.putExtra("Vplay", ImageGridAdapter.items.get(adapter.selectedPosition).path);

                        Helpers.startActivityBuilder(adapter.context, intent)
                                .append(ImageGridAdapter.items.get(adapter.selectedPosition).path);
                    }
                }

            } else {
                // The interval has not elapsed yet, so this tap shows no ad.
                if (adapter.inActionMode) {
                    holder.toggleSelection(adapter.selectedPosition);
                } else {
                    Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
                    intent.putExtra("type", adapter.mediaType);
                    intent.putExtra("Position", adapter.selectedPosition);
                    intent.putExtra("Vplay", ImageGridAdapter.items.get(adapter.selectedPosition).path);

                    Helpers.startActivityBuilder(adapter.context, intent)
                            .append(ImageGridAdapter.items.get(adapter.selectedPosition).path);
                }
            }
        } else {
            // No ad config has been loaded, so taps act directly.
            if (adapter.inActionMode) {
                holder.toggleSelection(adapter.selectedPosition);
            } else {
                Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
                intent.putExtra("type", adapter.mediaType);
                intent.putExtra("Position", adapter.selectedPosition);
                intent.putExtra("Vplay", ImageGridAdapter.items.get(adapter.selectedPosition).path);

                Helpers.startActivityBuilder(adapter.context, intent)
                        .append(ImageGridAdapter.items.get(adapter.selectedPosition).path);
            }
        }
        builder.toString();
    }
}
