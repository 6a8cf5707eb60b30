/*
 * Handles a tap on a saved-video row: it records the tapped row on the adapter, then either shows
 * an interstitial ad or opens the video through the adapter's openVideo. The choice depends on the
 * first AdConfig in T2S_Splash.adList, the App interval check and whether the selected network's
 * ad has loaded.
 */
package app.statussaver.ui;

import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.WhatsappSavedVideoInterstitialLoader;
import ads.splash.AdConfig;

import java.util.ArrayList;

public class ItemClickListener implements View.OnClickListener {

    /**
     * Captured at bind time, so position is the adapter index the row had when onBindViewHolder
     * ran.
     */
    public final SavedVideoAdapter adapter;
    public final int position;
    public final SavedVideoAdapter.VideoViewHolder holder;

    public ItemClickListener(SavedVideoAdapter adapter, int position, SavedVideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;

    }

    @Override
    public final void onClick(View view) {
        // Both fields must be set before any branch, because openVideo reads clickedPosition and
        // every fallback passes clickedHolder.
        adapter.clickedPosition = this.position;
        adapter.clickedHolder = this.holder;
        ArrayList<AdConfig> adList = T2S_Splash.adList;
        if (adList != null && adList.size() > 0) {
            // adsCount must parse as an int, or NumberFormatException is thrown. An ad is shown
            // only when the interval has elapsed and the chosen network's ad is loaded. Every
            // other path opens the video straight away.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("admob")) {
                    // When the ad is shown, openVideo is not called from this method.
                    if (WhatsappSavedVideoInterstitialLoader.interstitialAd.isLoaded()) {
                        WhatsappSavedVideoInterstitialLoader.interstitialAd.show();
                    } else {
                        adapter.openVideo(adapter.clickedHolder);
                    }
                } else if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("fb")) {
                    // This ad is null unless onCreateViewHolder has run with checkAdWhatsapp set
                    // to fb.
                    if (adapter.interstitialAd != null && adapter.interstitialAd.isAdLoaded()) {
                        adapter.interstitialAd.show();
                    } else {
                        adapter.openVideo(adapter.clickedHolder);
                    }
                } else if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("off")) {
                    adapter.openVideo(adapter.clickedHolder);
                } else {
                    adapter.openVideo(adapter.clickedHolder);
                }
            } else {
                adapter.openVideo(adapter.clickedHolder);
            }
        } else {
            adapter.openVideo(adapter.clickedHolder);
        }
    }
}
