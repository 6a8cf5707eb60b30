/*
 * Handles a tap on a saved-image row. It first records the row and position on the adapter, so
 * that ad-close listeners can open the item later. The first ad config entry then decides the
 * path. When its interval has elapsed, the network is "admob" and the shared interstitial is
 * loaded, the ad is shown and opening waits for the close callback. In every other case, including
 * "fb", "off", an unknown value, a missing config or an unelapsed interval, openItem runs at once.
 */
package app.instagram.gallery2;

import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.InstaSavedMediaImageInterstitialLoader;

public class ItemClickListener2 implements View.OnClickListener {

    public final SavedImageAdapter adapter;
    public final int position;
    public final SavedImageAdapter.ImageHolder holder;
    public final StringBuilder builder;

    public ItemClickListener2(SavedImageAdapter adapter, int position, SavedImageAdapter.ImageHolder holder, StringBuilder builder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.builder = builder;
    }

    @Override
    public final void onClick(View view) {
        // These are set before any branch because the AdMob close listener reads them back after
        // the ad has been shown.
        adapter.position = position;
        adapter.pendingHolder = holder;

        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            // adsCount is parsed on every tap; a non-numeric value throws
            // NumberFormatException.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                    // If the ad has not finished loading, the item opens immediately, so the tap
                    // is never lost.
                    if (InstaSavedMediaImageInterstitialLoader.interstitialAd.isLoaded()) {
                        InstaSavedMediaImageInterstitialLoader.interstitialAd.show();
                    } else {
                        adapter.openItem(adapter.pendingHolder, adapter.position);
                    }
                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {
                    if (adapter.interstitialAd != null && adapter.interstitialAd.isAdLoaded()) {
                        adapter.openItem(adapter.pendingHolder, adapter.position);
                    } else {
                        adapter.openItem(adapter.pendingHolder, adapter.position);
                    }
                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("off")) {
                    adapter.openItem(adapter.pendingHolder, adapter.position);
                } else {
                    adapter.openItem(adapter.pendingHolder, adapter.position);
                }

            } else {
                adapter.openItem(adapter.pendingHolder, adapter.position);
            }
        } else {
            adapter.openItem(adapter.pendingHolder, adapter.position);
        }
        builder.toString();
    }
}
