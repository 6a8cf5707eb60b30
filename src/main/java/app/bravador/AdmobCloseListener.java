/*
 * Finishes a video tap that was held back for an AdMob interstitial. When the ad closes, it reads
 * adapter.selectedPosition, which PlayClickListener sets before calling show(). It then either
 * toggles that row's selection while action mode is on or opens FbSavedVideoPlayer for it, and
 * requests the next ad.
 */
package app.bravador;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedVideoPlayer;

import app.ads.interstitial.FbVideoGalleryInterstitialLoader;

public class AdmobCloseListener extends AdListener {

    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoViewHolder holder;

    public AdmobCloseListener(VideoListAdapter adapter, VideoListAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAdClosed() {

        if (adapter.actionModeActive) {

            holder.toggleSelection(adapter.selectedPosition);
            // After show(), isLoaded stays false until loadAd runs again, so both branches request
            // a new ad; without it every later tap would skip the ad and act at once.
            FbVideoGalleryInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());

        } else {

            Intent intent = new Intent(adapter.context, FbSavedVideoPlayer.class);
            intent.putExtra("type", adapter.mediaType);
            intent.putExtra("Vplay", adapter.videos.get(adapter.selectedPosition).path);
            intent.putExtra("position", adapter.selectedPosition);
            adapter.context.startActivity(intent);


            AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
            FbVideoGalleryInterstitialLoader.interstitialAd.loadAd(adRequest);


        }
    }

    @Override
    public void onAdLoaded() {
    }

}
