/*
 * Handles a tap on an OverviewAdapter row by choosing between showing an interstitial and opening
 * the story directly. It first records the tapped position in the adapter's profileCount, because
 * the close callbacks open adapter.openStory(profileCount) once the ad is dismissed. The first
 * entry of T2S_Splash.adList decides whether the interval has elapsed and which network to use. On
 * every path where no ad is shown, the story opens at once.
 */
package app.welberio.ui;

import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import app.ads.interstitial.InterstitialLoaderPapa;
import ads.splash.AdConfig;

import java.util.ArrayList;

public class InterstitialClickListener2 implements View.OnClickListener {
    public final int position;
    public final OverviewAdapter adapter;

    public InterstitialClickListener2(OverviewAdapter overviewAdapter, int i) {
        adapter = overviewAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // This must come before show(), since the close listeners read profileCount after the ad
        // goes away.
        adapter.profileCount = position;

        ArrayList<AdConfig> adList = T2S_Splash.adList;
        // A null or empty ad configuration means no ad, and the story opens immediately.
        if (adList != null && adList.size() > 0) {

            // adsCount is stored as a string and parsed here, so a non-numeric value throws
            // NumberFormatException before any branch runs.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {

                    // An AdMob ad that has not loaded falls back to opening the story, so the tap
                    // still leads somewhere.
                    if (InterstitialLoaderPapa.interstitialAd.isLoaded()) {
                        InterstitialLoaderPapa.interstitialAd.show();
                    } else {
                        adapter.openStory(adapter.profileCount);
                    }
                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {
                    // The Facebook ad belongs to the adapter and may be null, so it is checked
                    // before isAdLoaded().
                    if (adapter.interstitialAd != null && adapter.interstitialAd.isAdLoaded()) {
                        adapter.interstitialAd.show();
                    } else {
                        adapter.openStory(adapter.profileCount);
                    }
                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("off")) {
                    adapter.openStory(adapter.profileCount);
                } else {
                    // Any network value other than "admob", "fb" or "off" behaves like "off".
                    adapter.openStory(adapter.profileCount);
                }
            } else {
                adapter.openStory(adapter.profileCount);
            }


        } else {
            adapter.openStory(adapter.profileCount);
        }


    }
}
