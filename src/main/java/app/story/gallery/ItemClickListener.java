/*
 * Decides what a tap on a grid item does. When the first remote ad config says the interval has
 * elapsed and its chosen interstitial is loaded, the ad is shown and the real action waits for
 * that ad's close listener. Otherwise the action runs at once. The action is one of two: toggle
 * the item while multi-select is on, or open the player for that video.
 */
package app.story.gallery;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedVideoPlayer;

import java.util.ArrayList;

import ads.splash.AdConfig;
import app.ads.interstitial.WelbeRioGalleryVideoInterstitialLoader;

public class ItemClickListener implements View.OnClickListener {
    private final int position;
    private final VideoGridAdapter adapter;
    private final VideoGridAdapter.ItemViewHolder holder;

    public ItemClickListener(VideoGridAdapter adapter, int position, VideoGridAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Stored on the adapter before anything else, because the ad close listeners read
        // selectedPosition later to know which item the tap was for.
        adapter.selectedPosition = position;
        ArrayList<AdConfig> list = T2S_Splash.adList;
        // With no ad config loaded, taps skip ads entirely and go to the last else branch.
        if (list != null && list.size() > 0) {

            // adsCount must hold a decimal integer; Integer.parseInt throws NumberFormatException
            // otherwise.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {

                // Only the first config entry is consulted. Its checkAdInsta value picks the
                // network: "admob", "fb" and "off" are handled, and any other value acts like
                // "off".
                if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {

                    // The shared interstitial is shown only once it has finished loading.
                    // AdClosedListener2 then performs the action when it closes.
                    if (WelbeRioGalleryVideoInterstitialLoader.interstitialAd.isLoaded()) {
                        WelbeRioGalleryVideoInterstitialLoader.interstitialAd.show();
                    } else if (adapter.inSelectionMode) {
                        holder.toggleSelection(adapter.selectedPosition);
                    } else {
                        // Player extras: content type, the video file path as "Vplay", and the
                        // grid position.
                        Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                        intent.putExtra("type", adapter.contentType);
                        intent.putExtra("Vplay", VideoGridAdapter.videos.get(adapter.selectedPosition).path);
                        intent.putExtra("position", adapter.selectedPosition);
                        adapter.context.startActivity(intent);
                    }

                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {
                    // This ad object exists only if onCreateViewHolder saw "fb" at holder
                    // creation. The null check covers adapters whose holders were created under
                    // another setting.
                    if (adapter.interstitialAd != null && adapter.interstitialAd.isAdLoaded()) {
                        adapter.interstitialAd.show();
                    } else if (adapter.inSelectionMode) {
                        holder.toggleSelection(adapter.selectedPosition);
                    } else {
                        Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                        intent.putExtra("type", adapter.contentType);
                        intent.putExtra("Vplay", VideoGridAdapter.videos.get(adapter.selectedPosition).path);
                        intent.putExtra("position", adapter.selectedPosition);
                        adapter.context.startActivity(intent);
                    }

                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("off")) {
                    if (adapter.inSelectionMode) {
                        holder.toggleSelection(adapter.selectedPosition);
                    } else {
                        Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                        intent.putExtra("type", adapter.contentType);
                        intent.putExtra("Vplay", VideoGridAdapter.videos.get(adapter.selectedPosition).path);
                        intent.putExtra("position", adapter.selectedPosition);
                        adapter.context.startActivity(intent);
                    }

                } else if (adapter.inSelectionMode) {
                    holder.toggleSelection(adapter.selectedPosition);
                } else {
                    Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                    intent.putExtra("type", adapter.contentType);
                    intent.putExtra("Vplay", VideoGridAdapter.videos.get(adapter.selectedPosition).path);
                    intent.putExtra("position", adapter.selectedPosition);
                    adapter.context.startActivity(intent);
                }
            } else if (adapter.inSelectionMode) {
                holder.toggleSelection(adapter.selectedPosition);
            } else {
                Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                intent.putExtra("type", adapter.contentType);
                intent.putExtra("Vplay", VideoGridAdapter.videos.get(adapter.selectedPosition).path);
                intent.putExtra("position", adapter.selectedPosition);
                adapter.context.startActivity(intent);
            }
        } else if (adapter.inSelectionMode) {
            holder.toggleSelection(adapter.selectedPosition);
        } else {
            Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
            intent.putExtra("type", adapter.contentType);
            intent.putExtra("Vplay", VideoGridAdapter.videos.get(adapter.selectedPosition).path);
            intent.putExtra("position", adapter.selectedPosition);
            adapter.context.startActivity(intent);
        }
    }
}
