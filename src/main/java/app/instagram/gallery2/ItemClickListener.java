/*
 * Handles a tap on a grid cell by recording the cell on the adapter, then either showing an
 * interstitial or opening the item straight away. The first entry of T2S_Splash.adList decides:
 * its adsCount is parsed and passed to App.isIntervalElapsed, and its checkAdInsta picks the
 * network. When an AdMob ad is shown, opening is deferred to AdmobInterstitialListener.onAdClosed,
 * which reads the recorded holder and position; every other path calls openItem directly.
 */
package app.instagram.gallery2;

import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.InterstitialLoaderMike;

public class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final MediaGridAdapter.MediaViewHolder holder;
    public final MediaGridAdapter adapter;

    public ItemClickListener(MediaGridAdapter adapter, int position, MediaGridAdapter.MediaViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Recorded before any branch, because the ad listeners get no details of the tap and must
        // open the right item once the ad closes.
        adapter.pendingPosition = position;
        adapter.pendingHolder = holder;

        // Ads are only considered when the splash screen provided an ad config
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {

            // Check if interval elapsed
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {

                // Check ad type
                if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                    if (InterstitialLoaderMike.interstitialAd.isLoaded()) {
                        // Showing the ad does not open the item here; the AdMob listener opens it
                        // in onAdClosed.
                        InterstitialLoaderMike.interstitialAd.show();
                    } else {
                        // Ad not ready, just open
                        adapter.openItem(adapter.pendingHolder, adapter.pendingPosition);
                    }
                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {
                    // The adapter creates interstitialAd only in onCreateViewHolder, and only
                    // under the fb setting, so it can be null here.
                    InterstitialAd ad = adapter.interstitialAd;
                    if (ad != null && ad.isAdLoaded()) {
                        // Both outcomes open the item directly, without showing the fb ad from
                        // this listener.
                        adapter.openItem(adapter.pendingHolder, adapter.pendingPosition);
                    } else {
                        adapter.openItem(adapter.pendingHolder, adapter.pendingPosition);
                    }
                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("off")) {
                    // "off" and any unrecognised value both open the item without an ad.
                    adapter.openItem(adapter.pendingHolder, adapter.pendingPosition);
                } else {
                    adapter.openItem(adapter.pendingHolder, adapter.pendingPosition);
                }

            } else {
                // Interval not elapsed → just open video
                adapter.openItem(adapter.pendingHolder, adapter.pendingPosition);
            }

        } else {
            // No ad in splash → just open video
            adapter.openItem(adapter.pendingHolder, adapter.pendingPosition);
        }
    }
}
