/*
 * Decides on each cell tap whether to show an interstitial before opening the image. It first
 * stores its position and holder in the adapter, because the ad-close listeners only see the
 * adapter and must open the right image once the ad closes. Every path that shows no ad opens the
 * image at once.
 */
package app.statussaver.ui;

import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.InterstitialLoaderMike;
import ads.splash.AdConfig;

import java.util.ArrayList;

public class ImageClickListener2 implements View.OnClickListener {

    public final ImageAdapter2.ImageViewHolder holder;
    public final ImageAdapter2 adapter;
    public final StringBuilder builder;
    public final int position;

    public ImageClickListener2(ImageAdapter2 holda, int position, ImageAdapter2.ImageViewHolder holdb, StringBuilder builder) {
        adapter = holda;
        this.position = position;
        holder = holdb;
        this.builder = builder;
    }


    // Shows a loaded interstitial when the ad interval has passed, otherwise opens the image directly.
    public final void onClick(View view) {

        // These fields must be set before show(), since the close listeners read them.
        adapter.position = this.position;
        adapter.holder = this.holder;

        ArrayList<AdConfig> adList = T2S_Splash.adList;
        if (adList != null && adList.size() > 0) {

            // adsCount is parsed with parseInt, so a non-numeric value throws
            // NumberFormatException inside the click handler.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {

                ArrayList<AdConfig> admobList = T2S_Splash.adList;
                if (admobList.get(0).checkAdWhatsapp.equals("admob")) {

                    // Only an ad that has finished loading is shown; otherwise the image opens
                    // without waiting.
                    if (InterstitialLoaderMike.interstitialAd.isLoaded()) {
                        InterstitialLoaderMike.interstitialAd.show();

                    } else {
                        adapter.openImage(adapter.holder);
                    }
                } else {

                    ArrayList<AdConfig> fbList = T2S_Splash.adList;
                    if (fbList.get(0).checkAdWhatsapp.equals("fb")) {

                        // The adapter's ad is null unless the config selected "fb" when the holder
                        // was created.
                        if (adapter.interstitialAd != null && adapter.interstitialAd.isAdLoaded()) {
                            adapter.interstitialAd.show();

                        } else {
                            adapter.openImage(adapter.holder);
                        }
                    } else {

                        // Any other setting, including "off", opens the image directly.
                        ArrayList<AdConfig> adMobList = T2S_Splash.adList;
                        if (adMobList.get(0).checkAdWhatsapp.equals("off")) {
                            adapter.openImage(adapter.holder);
                        } else {
                            adapter.openImage(adapter.holder);
                        }
                    }
                }

            } else {
                adapter.openImage(adapter.holder);

            }

        } else {
            adapter.openImage(adapter.holder);

        }

        builder.toString();
    }
}
