/*
 * Decides what a tap on a video tile does, routing it through an interstitial ad when the first
 * AdConfig in T2S_Splash.adList allows one. The tap first records its index in the adapter's
 * selectedPosition. When an ad is shown, the action is left to AdClosedListener or
 * InterstitialAdListener2, which read that field on dismissal. When no ad is shown, the action
 * runs at once: in selection mode the holder's toggleSelection flips the item, and otherwise
 * FbSavedVideoPlayer starts with the type, path and position extras.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedVideoPlayer;

import java.util.ArrayList;

import ads.splash.AdConfig;
import app.ads.interstitial.FbGalleryStatusVideoInterstitialLoader;

public class ItemClickListener implements View.OnClickListener {
    public final StatusVideoAdapter adapter;
    public final StatusVideoAdapter.VideoHolder holder;
    /**
     * This is the adapter index the tile was bound with. onBindViewHolder creates a new listener
     * on every bind, so the index matches the current binding.
     */
    public final int position;

    public ItemClickListener(StatusVideoAdapter videoAdapter, int i, StatusVideoAdapter.VideoHolder videoHolder) {
        this.adapter = videoAdapter;
        this.position = i;
        this.holder = videoHolder;
    }

    public final void onClick(View view) {
        // The index is stored on the adapter rather than kept local, because the ad dismissal
        // callbacks run later and take the index from the adapter.
        this.adapter.selectedPosition = this.position;
        ArrayList<AdConfig> adConfigs = T2S_Splash.adList;
        // A null or empty ad list skips all ad logic, and the final else runs the action directly.
        if (!(adConfigs == null || adConfigs.size() <= 0)) {
            // adsCount must be a decimal integer string. Anything else makes parseInt throw
            // NumberFormatException.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                // checkAdFbPage picks the network: "admob" uses the shared static ad, "fb" uses
                // the adapter's own ad, and "off" or any other value skips ads. For example, with
                // "admob" and no ad loaded yet, the tap falls through to the direct action, so an
                // unfinished ad load never blocks playback.
                if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {
                    if (FbGalleryStatusVideoInterstitialLoader.interstitialAd.isLoaded()) {
                        // Nothing else happens here; AdClosedListener.onAdClosed toggles or plays
                        // once the ad is closed.
                        FbGalleryStatusVideoInterstitialLoader.interstitialAd.show();
                    } else {
                        StatusVideoAdapter videoAdapter = this.adapter;
                        if (videoAdapter.selectionMode) {
                            this.holder.toggleSelection(videoAdapter.selectedPosition);
                        } else {
                            Intent intent = new Intent(this.adapter.context, FbSavedVideoPlayer.class);
                            intent.putExtra("type", this.adapter.displayType);
                            intent.putExtra("Vplay", this.adapter.videos.get(this.adapter.selectedPosition).path);
                            intent.putExtra("position", this.adapter.selectedPosition);
                            this.adapter.context.startActivity(intent);
                        }
                    }
                } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {
                    InterstitialAd interstitialAd = this.adapter.interstitialAd;
                    // interstitialAd is null when onCreateViewHolder built no Audience Network ad,
                    // which happens whenever the config did not say "fb" at holder creation.
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        StatusVideoAdapter videoAdapter2 = this.adapter;
                        if (videoAdapter2.selectionMode) {
                            this.holder.toggleSelection(videoAdapter2.selectedPosition);
                        } else {
                            Intent intent2 = new Intent(this.adapter.context, FbSavedVideoPlayer.class);
                            intent2.putExtra("type", this.adapter.displayType);
                            intent2.putExtra("Vplay", this.adapter.videos.get(this.adapter.selectedPosition).path);
                            intent2.putExtra("position", this.adapter.selectedPosition);
                            this.adapter.context.startActivity(intent2);
                        }
                    } else {
                        // InterstitialAdListener2.onInterstitialDismissed performs the action
                        // after the ad closes.
                        this.adapter.interstitialAd.show();
                    }
                } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("off")) {
                    StatusVideoAdapter videoAdapter3 = this.adapter;
                    if (videoAdapter3.selectionMode) {
                        this.holder.toggleSelection(videoAdapter3.selectedPosition);
                    } else {
                        Intent intent3 = new Intent(this.adapter.context, FbSavedVideoPlayer.class);
                        intent3.putExtra("type", this.adapter.displayType);
                        intent3.putExtra("Vplay", this.adapter.videos.get(this.adapter.selectedPosition).path);
                        intent3.putExtra("position", this.adapter.selectedPosition);
                        this.adapter.context.startActivity(intent3);
                    }
                } else {
                    // An unrecognised network value behaves exactly like "off".
                    StatusVideoAdapter videoAdapter4 = this.adapter;
                    if (videoAdapter4.selectionMode) {
                        this.holder.toggleSelection(videoAdapter4.selectedPosition);
                    } else {
                        Intent intent4 = new Intent(this.adapter.context, FbSavedVideoPlayer.class);
                        intent4.putExtra("type", this.adapter.displayType);
                        intent4.putExtra("Vplay", this.adapter.videos.get(this.adapter.selectedPosition).path);
                        intent4.putExtra("position", this.adapter.selectedPosition);
                        this.adapter.context.startActivity(intent4);
                    }
                }
            } else {
                // When App.isIntervalElapsed returns false for the parsed count, the tap skips ads
                // entirely.
                StatusVideoAdapter videoAdapter5 = this.adapter;
                if (videoAdapter5.selectionMode) {
                    this.holder.toggleSelection(videoAdapter5.selectedPosition);
                } else {
                    Intent intent5 = new Intent(this.adapter.context, FbSavedVideoPlayer.class);
                    intent5.putExtra("type", this.adapter.displayType);
                    intent5.putExtra("Vplay", this.adapter.videos.get(this.adapter.selectedPosition).path);
                    intent5.putExtra("position", this.adapter.selectedPosition);
                    this.adapter.context.startActivity(intent5);
                }
            }
        } else {
            StatusVideoAdapter videoAdapter6 = this.adapter;
            if (videoAdapter6.selectionMode) {
                this.holder.toggleSelection(videoAdapter6.selectedPosition);
                return;
            }
            // videos.get throws IndexOutOfBoundsException if selectedPosition is past the end of
            // the current list.
            Intent intent6 = new Intent(this.adapter.context, FbSavedVideoPlayer.class);
            intent6.putExtra("type", this.adapter.displayType);
            intent6.putExtra("Vplay", this.adapter.videos.get(this.adapter.selectedPosition).path);
            intent6.putExtra("position", this.adapter.selectedPosition);
            this.adapter.context.startActivity(intent6);
        }
    }
}
