/*
 * Handles a tap on a video cell by toggling its selection during multi-select, or else opening the
 * video in SavedVideoPlayer. An interstitial may be shown first. The tapped position is saved in
 * the adapter's shared clickedPosition, so that AdDismissListener or AdMobCloseListener can finish
 * the same action once the ad closes. The first entry of T2S_Splash.adList picks the ad network,
 * and App.isIntervalElapsed decides whether an ad is due. In each other case the action runs at
 * once.
 */
package app.instagram.gallery;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedVideoPlayer;

import app.ads.interstitial.InstaMediaGalleryVideoInterstitialLoader;

public class VideoClickListener implements View.OnClickListener
{
    public final VideoGridAdapter adapter;
    public final int position;
    public final VideoGridAdapter.VideoViewHolder holder;

    public VideoClickListener(final VideoGridAdapter adapter, final int position, final VideoGridAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view)
    {
        // Must be set before any ad is shown, since the close listeners read it to know which cell
        // was tapped.
        adapter.clickedPosition=position;
        // With no ad list, or an empty one, the tap is handled directly without ads.
        if(T2S_Splash.adList!=null)
        {
            if(T2S_Splash.adList.size() > 0)
            {
                // adsCount must parse as an int, or a NumberFormatException is thrown.
                if(App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount)))
                {
                    // checkAdInsta selects the network: "admob", "fb" or "off". Any other value
                    // behaves like "off". The equals call throws NullPointerException if the field
                    // is null.
                    if(T2S_Splash.adList.get(0).checkAdInsta.equals("admob"))
                    {
                        // If the shared AdMob ad has not finished loading, the tap is not delayed;
                        // it is handled here at once.
                        if(InstaMediaGalleryVideoInterstitialLoader.interstitialAd.isLoaded())
                        {
                            // The action is deferred until AdMobCloseListener.onAdClosed runs when
                            // the user closes the ad.
                            InstaMediaGalleryVideoInterstitialLoader.interstitialAd.show();
                        }
                        else
                        {
                            if (adapter.inActionMode)
                            {
                                holder.toggleSelection(adapter.clickedPosition);
                            } else {
                                // The player receives the adapter's media type, the tapped item's
                                // path from the static VideoGridAdapter.videoItems, and the
                                // position.
                                Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                                intent.putExtra("type", adapter.mediaType);
                                intent.putExtra("Vplay", VideoGridAdapter.videoItems.get(adapter.clickedPosition).path);
                                intent.putExtra("position", adapter.clickedPosition);
                                adapter.context.startActivity(intent);
                            }
                        }
                    }
                    else if(T2S_Splash.adList.get(0).checkAdInsta.equals("fb"))
                    {
                        // The Facebook ad exists only if onCreateViewHolder found "fb" in the
                        // config, so it may be null here.
                        if(adapter.interstitialAd != null && adapter.interstitialAd.isAdLoaded())
                        {
                            // AdDismissListener runs the toggle or the player launch when this ad
                            // is dismissed.
                            adapter.interstitialAd.show();
                        }
                        else
                        {
                            if (adapter.inActionMode)
                            {
                                holder.toggleSelection(adapter.clickedPosition);
                            }
                            else
                            {
                                Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                                intent.putExtra("type", adapter.mediaType);
                                intent.putExtra("Vplay", VideoGridAdapter.videoItems.get(adapter.clickedPosition).path);
                                intent.putExtra("position", adapter.clickedPosition);
                                adapter.context.startActivity(intent);
                            }
                        }
                    }
                    else if(T2S_Splash.adList.get(0).checkAdInsta.equals("off"))
                    {
                        if (adapter.inActionMode)
                        {
                            holder.toggleSelection(adapter.clickedPosition);
                        }
                        else
                        {
                            Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                            intent.putExtra("type", adapter.mediaType);
                            intent.putExtra("Vplay", VideoGridAdapter.videoItems.get(adapter.clickedPosition).path);
                            intent.putExtra("position", adapter.clickedPosition);
                            adapter.context.startActivity(intent);
                        }
                    }
                    else
                    {
                        // Unrecognised network values are handled the same as "off".
                        if (adapter.inActionMode)
                        {
                            holder.toggleSelection(adapter.clickedPosition);
                        }
                        else
                        {
                            Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                            intent.putExtra("type", adapter.mediaType);
                            intent.putExtra("Vplay", VideoGridAdapter.videoItems.get(adapter.clickedPosition).path);
                            intent.putExtra("position", adapter.clickedPosition);
                            adapter.context.startActivity(intent);
                        }
                    }
                }
                else
                {
                    // The ad interval has not elapsed, so no ad is shown on this tap.
                    if (adapter.inActionMode)
                    {
                        holder.toggleSelection(adapter.clickedPosition);
                    }
                    else {
                        Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                        intent.putExtra("type", adapter.mediaType);
                        intent.putExtra("Vplay", VideoGridAdapter.videoItems.get(adapter.clickedPosition).path);
                        intent.putExtra("position", adapter.clickedPosition);
                        adapter.context.startActivity(intent);
                    }
                }

            }
            else
            {
                if (adapter.inActionMode)
                {
                    holder.toggleSelection(adapter.clickedPosition);
                }
                else {
                    Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                    intent.putExtra("type", adapter.mediaType);
                    intent.putExtra("Vplay", VideoGridAdapter.videoItems.get(adapter.clickedPosition).path);
                    intent.putExtra("position", adapter.clickedPosition);
                    adapter.context.startActivity(intent);
                }
            }
        }
        else
        {
            if (adapter.inActionMode)
            {
                holder.toggleSelection(adapter.clickedPosition);
            }
            else {
                Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
                intent.putExtra("type", adapter.mediaType);
                intent.putExtra("Vplay", VideoGridAdapter.videoItems.get(adapter.clickedPosition).path);
                intent.putExtra("position", adapter.clickedPosition);
                adapter.context.startActivity(intent);
            }
        }
    }
}
