/*
 * Handles a tap on a video cell, deciding whether an interstitial ad comes first. It records the
 * tapped index in adapter.selectedPosition. When the first T2S_Splash.adList entry exists and
 * App.isIntervalElapsed accepts its adsCount, it shows the AdMob or Facebook interstitial named by
 * checkAdFbPage, if one is loaded. That ad's close callback then finishes the tap. In every other
 * case it acts at once: in selection mode it toggles the item, otherwise it opens
 * FbSavedVideoPlayer.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedVideoPlayer;

import java.util.ArrayList;

import ads.splash.AdConfig;
import app.ads.interstitial.FbGalleryVideoInterstitialLoader;

public class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;
    public final VideoAdapter.VideoViewHolder holder;

    public VideoClickListener(VideoAdapter adapter, int position, VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Written before any ad is shown, because AdmobCloseListener and InterstitialAdCallback
        // read selectedPosition when the ad closes to know which item was tapped.
        adapter.selectedPosition = position;

        final ArrayList<AdConfig> adList;

        adList = T2S_Splash.adList;

        if (adList != null && adList.size() > 0) {
            // adsCount must parse as an int; a non-numeric value throws NumberFormatException out
            // of onClick. Whether an ad is tried at all depends on what App.isIntervalElapsed
            // returns for it.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {

                if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {

                    // When the ad is shown, navigation waits for AdmobCloseListener.onAdClosed; if
                    // it has not loaded, the tap is handled at once without an ad.
                    if (FbGalleryVideoInterstitialLoader.interstitialAd.isLoaded()) {

                        FbGalleryVideoInterstitialLoader.interstitialAd.show();

                    } else {

                        if (adapter.selectionMode) {
                            holder.toggleSelection(adapter.selectedPosition);
                            return;
                        } else {
                            // The player receives the media type, the file path under "Vplay" and
                            // the index; the path is read from the static VideoAdapter.videos list
                            // at that index.
                            Intent intent = new Intent(adapter.context, FbSavedVideoPlayer.class);
                            intent.putExtra("type", adapter.mediaType);
                            intent.putExtra("Vplay", VideoAdapter.videos.get(adapter.selectedPosition).path);
                            intent.putExtra("position", adapter.selectedPosition);
                            adapter.context.startActivity(intent);
                        }

                    }

                } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {

                    // adapter.interstitialAd stays null unless onCreateViewHolder took the "fb"
                    // path, so it is checked before isAdLoaded; a shown ad leaves the tap to
                    // InterstitialAdCallback.onInterstitialDismissed.
                    if (adapter.interstitialAd != null && adapter.interstitialAd.isAdLoaded()) {
                        adapter.interstitialAd.show();
                    } else {

                        if (adapter.selectionMode) {
                            holder.toggleSelection(adapter.selectedPosition);
                            return;
                        } else {
                            Intent intent = new Intent(adapter.context, FbSavedVideoPlayer.class);
                            intent.putExtra("type", adapter.mediaType);
                            intent.putExtra("Vplay", VideoAdapter.videos.get(adapter.selectedPosition).path);
                            intent.putExtra("position", adapter.selectedPosition);
                            adapter.context.startActivity(intent);
                        }

                    }

                } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("off")) {
                    // With ads set to "off", the tap is handled directly, the same as the no-ad
                    // fallback.
                    if (adapter.selectionMode) {
                        holder.toggleSelection(adapter.selectedPosition);
                        return;
                    } else {
                        Intent intent = new Intent(adapter.context, FbSavedVideoPlayer.class);
                        intent.putExtra("type", adapter.mediaType);
                        intent.putExtra("Vplay", VideoAdapter.videos.get(adapter.selectedPosition).path);
                        intent.putExtra("position", adapter.selectedPosition);
                        adapter.context.startActivity(intent);
                    }

                } else {
                    // Any other checkAdFbPage value is handled like "off".
                    if (adapter.selectionMode) {
                        holder.toggleSelection(adapter.selectedPosition);
                        return;

                    } else {
                        Intent intent = new Intent(adapter.context, FbSavedVideoPlayer.class);
                        intent.putExtra("type", adapter.mediaType);
                        intent.putExtra("Vplay", VideoAdapter.videos.get(adapter.selectedPosition).path);
                        intent.putExtra("position", adapter.selectedPosition);
                        adapter.context.startActivity(intent);
                    }

                }


            } else {

                // Reached when App.isIntervalElapsed returns false: no ad, and the item is toggled
                // or played at once.
                if (adapter.selectionMode) {
                    holder.toggleSelection(adapter.selectedPosition);
                    return;

                } else {
                    Intent intent = new Intent(adapter.context, FbSavedVideoPlayer.class);
                    intent.putExtra("type", adapter.mediaType);
                    intent.putExtra("Vplay", VideoAdapter.videos.get(adapter.selectedPosition).path);
                    intent.putExtra("position", adapter.selectedPosition);
                    adapter.context.startActivity(intent);
                }

            }


        } else {

            // Reached when adList is null or empty, so no ad settings are available.
            if (adapter.selectionMode) {
                holder.toggleSelection(adapter.selectedPosition);
                return;

            } else {
                Intent intent = new Intent(adapter.context, FbSavedVideoPlayer.class);
                intent.putExtra("type", adapter.mediaType);
                intent.putExtra("Vplay", VideoAdapter.videos.get(adapter.selectedPosition).path);
                intent.putExtra("position", adapter.selectedPosition);
                adapter.context.startActivity(intent);
            }

        }
    }
}
