/*
 * Handles a tap on a gallery item by either acting at once or first showing an interstitial. It
 * records the tapped index in adapter.position, which the ad listeners read after the ad closes.
 * Ads are considered only when T2S_Splash.adList has an entry. Its adsCount sets the interval
 * checked by App.isIntervalElapsed, and its checkAdInsta picks the provider. When no ad is shown,
 * the action happens here: selection mode toggles the item, otherwise WelbeRioSavedImageViewer
 * opens with the media type, index and path. When an ad is shown, the provider's listener takes
 * that action after the ad closes.
 */
package app.instagram.gallery;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioSavedImageViewer;

import app.ads.interstitial.InterstitialLoaderMike;
import app.helpers.Helpers;

public class ImageClickListener implements View.OnClickListener {
    public final InstaImageAdapter adapter;
    public final int position;
    public final InstaImageAdapter.ImageViewHolder holder;
    public final StringBuilder logBuilder;

    public ImageClickListener(InstaImageAdapter adapter, int position, InstaImageAdapter.ImageViewHolder holder,StringBuilder tag) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.logBuilder=tag;
    }

    @Override
    public final void onClick(View view) {
        // Must be set before any ad is shown, because the listeners have no other way to learn
        // which item was tapped.
        this.adapter.position = this.position;
        if(T2S_Splash.adList!=null&&T2S_Splash.adList.size()>0) {
            // adsCount must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException. While the interval has not elapsed, no ad is attempted.
            if (!App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                if (adapter.inSelectionMode) {
                    holder.toggleSelection(adapter.position);
                    return;

                }
                Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
                intent.putExtra("type", this.adapter.mediaType);
                intent.putExtra("Position", this.adapter.position);
                intent.putExtra("Vplay", InstaImageAdapter.items.get(this.adapter.position).path);
                Helpers.startActivityBuilder(this.adapter.context,intent).append(InstaImageAdapter.items.get(this.adapter.position).path);
            } else {
                if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                    // show() does not navigate; AdmobInterstitialListener.onAdClosed later toggles
                    // or opens the viewer.
                    if (InterstitialLoaderMike.interstitialAd.isLoaded()) {
                        InterstitialLoaderMike.interstitialAd.show();
                    } else {
                        // With no AdMob ad ready, the tap is handled directly, so it is never
                        // lost.
                        if (adapter.inSelectionMode) {
                            holder.toggleSelection(adapter.position);
                            return;

                        }
                        Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
                        intent.putExtra("type", adapter.mediaType);
                        intent.putExtra("Position", adapter.position);
                        intent.putExtra("Vplay", InstaImageAdapter.items.get(adapter.position).path);
                        Helpers.startActivityBuilder(this.adapter.context,intent).append(InstaImageAdapter.items.get(adapter.position).path);

                    }
                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {
                    // interstitialAd stays null unless onCreateViewHolder ran while the configured
                    // provider was "fb".
                    if (adapter.interstitialAd != null && adapter.interstitialAd.isAdLoaded()) {
                        adapter.interstitialAd.show();
                    } else {
                        if (adapter.inSelectionMode) {
                            holder.toggleSelection(adapter.position);
                            return;

                        }
                        Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
                        intent.putExtra("type", adapter.mediaType);
                        intent.putExtra("Position", adapter.position);
                        intent.putExtra("Vplay", InstaImageAdapter.items.get(adapter.position).path);
                        Helpers.startActivityBuilder(this.adapter.context,intent).append(InstaImageAdapter.items.get(adapter.position).path);

                    }
                } else if(T2S_Splash.adList.get(0).checkAdInsta.equals("off")) {
                    if (adapter.inSelectionMode) {
                        holder.toggleSelection(adapter.position);
                        return;

                    }
                    Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
                    intent.putExtra("type", adapter.mediaType);
                    intent.putExtra("Position", adapter.position);
                    intent.putExtra("Vplay", InstaImageAdapter.items.get(adapter.position).path);
                    Helpers.startActivityBuilder(this.adapter.context,intent).append(InstaImageAdapter.items.get(adapter.position).path);
                }else {
                    if (adapter.inSelectionMode) {
                        holder.toggleSelection(adapter.position);
                        return;

                    }


                    Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
                    intent.putExtra("type", adapter.mediaType);
                    intent.putExtra("Position", adapter.position);
                    intent.putExtra("Vplay", InstaImageAdapter.items.get(adapter.position).path);

                    Helpers.startActivityBuilder(this.adapter.context,intent).append(InstaImageAdapter.items.get(adapter.position).path);
                }
            }
            }

        else {
            // Without any ad configuration, every tap goes straight to the item.
            if (adapter.inSelectionMode) {
                holder.toggleSelection(adapter.position);
                return;

            }


            Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
            intent.putExtra("type", adapter.mediaType);
            intent.putExtra("Position", adapter.position);
            intent.putExtra("Vplay", InstaImageAdapter.items.get(adapter.position).path);

            Helpers.startActivityBuilder(this.adapter.context,intent).append(InstaImageAdapter.items.get(adapter.position).path);


            }

        logBuilder.toString();
        }

}
