/*
 * Handles a tap on a video row. It first stores the row's position in adapter.selectedPosition,
 * then uses the first entry of T2S_Splash.adList to decide whether an interstitial comes first:
 * "admob" uses the static FbVideoGalleryInterstitialLoader.interstitialAd, "fb" the adapter's own
 * InterstitialAd. If an ad is shown, the row action waits for that ad's close listener. In every
 * other case it runs at once, toggling selection in action mode or opening FbSavedVideoPlayer.
 */
package app.bravador;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedVideoPlayer;

import app.ads.interstitial.FbVideoGalleryInterstitialLoader;

public class PlayClickListener implements View.OnClickListener {

    public final VideoListAdapter.VideoViewHolder holder;
    public final int position;

    public PlayClickListener(VideoListAdapter.VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Must come before any show(): AdmobCloseListener and InterstitialDismissListener read
        // this field after the ad closes, and the inline branches below read it too.
        holder.adapter.selectedPosition = position;
        // No config loaded, or an empty list, means no ads: the last else acts straight away.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {


            // adsCount must parse as an int, or Integer.parseInt throws NumberFormatException out
            // of the click; when App.isIntervalElapsed returns false the tap acts without an ad.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {

                if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {


                    // Requires FbVideoGalleryInterstitialLoader.interstitialAd to be non-null. If it is not
                    // loaded yet, the tap acts without an ad.
                    if (FbVideoGalleryInterstitialLoader.interstitialAd.isLoaded()) {
                        // The row action is not run here; AdmobCloseListener.onAdClosed runs it
                        // when the user closes the ad.
                        FbVideoGalleryInterstitialLoader.interstitialAd.show();
                    } else {
                        if (holder.adapter.actionModeActive) {

                            holder.toggleSelection(holder.adapter.selectedPosition);

                        } else {
                            // Extras read by the player: "type" is adapter.mediaType, "Vplay" the
                            // file path, "position" the index, e.g. tapping row 2 sends position 2
                            // and videos.get(2).path.
                            Intent intent = new Intent(holder.adapter.context, FbSavedVideoPlayer.class);
                            intent.putExtra("type", holder.adapter.mediaType);
                            intent.putExtra("Vplay", holder.adapter.videos.get(holder.adapter.selectedPosition).path);
                            intent.putExtra("position", holder.adapter.selectedPosition);
                            holder.adapter.context.startActivity(intent);

                        }
                    }

                } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {

                    // interstitialAd is only created in onCreateViewHolder when the config says
                    // "fb", so it can be null here; the null check guards that case.
                    if (holder.adapter.interstitialAd != null && holder.adapter.interstitialAd.isAdLoaded()) {

                        // Deferred: InterstitialDismissListener.onInterstitialDismissed performs
                        // the row action.
                        holder.adapter.interstitialAd.show();

                    } else {

                        if (holder.adapter.actionModeActive) {

                            holder.toggleSelection(holder.adapter.selectedPosition);

                        } else {
                            Intent intent = new Intent(holder.adapter.context, FbSavedVideoPlayer.class);
                            intent.putExtra("type", holder.adapter.mediaType);
                            intent.putExtra("Vplay", holder.adapter.videos.get(holder.adapter.selectedPosition).path);
                            intent.putExtra("position", holder.adapter.selectedPosition);
                            holder.adapter.context.startActivity(intent);

                        }
                    }

                } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("off")) {

                    // "off" turns ads off, so the action runs immediately.
                    if (holder.adapter.actionModeActive) {

                        holder.toggleSelection(holder.adapter.selectedPosition);

                    } else {
                        Intent intent = new Intent(holder.adapter.context, FbSavedVideoPlayer.class);
                        intent.putExtra("type", holder.adapter.mediaType);
                        intent.putExtra("Vplay", holder.adapter.videos.get(holder.adapter.selectedPosition).path);
                        intent.putExtra("position", holder.adapter.selectedPosition);
                        holder.adapter.context.startActivity(intent);

                    }

                } else {

                    // Any other checkAdFbPage value behaves like "off".
                    if (holder.adapter.actionModeActive) {

                        holder.toggleSelection(holder.adapter.selectedPosition);

                    } else {
                        Intent intent = new Intent(holder.adapter.context, FbSavedVideoPlayer.class);
                        intent.putExtra("type", holder.adapter.mediaType);
                        intent.putExtra("Vplay", holder.adapter.videos.get(holder.adapter.selectedPosition).path);
                        intent.putExtra("position", holder.adapter.selectedPosition);
                        holder.adapter.context.startActivity(intent);

                    }

                }

            } else {

                // Interval not yet elapsed: act without an ad.
                if (holder.adapter.actionModeActive) {

                    holder.toggleSelection(holder.adapter.selectedPosition);

                } else {
                    Intent intent = new Intent(holder.adapter.context, FbSavedVideoPlayer.class);
                    intent.putExtra("type", holder.adapter.mediaType);
                    intent.putExtra("Vplay", holder.adapter.videos.get(holder.adapter.selectedPosition).path);
                    intent.putExtra("position", holder.adapter.selectedPosition);
                    holder.adapter.context.startActivity(intent);

                }

            }

        } else {
            if (holder.adapter.actionModeActive) {

                holder.toggleSelection(holder.adapter.selectedPosition);

            } else {
                Intent intent = new Intent(holder.adapter.context, FbSavedVideoPlayer.class);
                intent.putExtra("type", holder.adapter.mediaType);
                intent.putExtra("Vplay", holder.adapter.videos.get(holder.adapter.selectedPosition).path);
                intent.putExtra("position", holder.adapter.selectedPosition);
                holder.adapter.context.startActivity(intent);

            }
        }
    }
}
