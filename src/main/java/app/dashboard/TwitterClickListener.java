/*
 * Click handler for the dashboard entry that opens TwitterActivity_MainActivity, with the same
 * two-stage shape as the other entries. The first tap, tracked by "count_twt5", only attaches a
 * one-time spotlight on twitterView. Later taps set both twitter step fields to 4. They then show
 * an interstitial picked by the first AdConfig's twitter provider field, or open the screen
 * directly when none is shown.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity_MainActivity;

import java.util.ArrayList;

import app.ads.interstitial.DashboardTwitterInterstitialLoader;
import ads.splash.AdConfig;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;
import app.spotlight.target.ViewTarget;

public class TwitterClickListener implements View.OnClickListener {
    public final DownloaderFragment fragment;

    public TwitterClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // A missing key reads as 1, so the first tap after install shows the hint; 2 is written
        // below and later taps skip it.
        int count = prefs.getInt("count_twt5", 1);

        // The first tap only shows a one-time spotlight hint
        if (count == 1) {
            fragment.twitterCount = 2;
            // The count is written before the showcase is built, so the next tap goes to the
            // download screen even if this hint does not display.
            PromptOptions options = Helpers.putIntCommit(prefs.edit(), "count_twt5", fragment.twitterCount);
            options.dismissOnTouch = true;
            options.lineAndArcColor = -1;

            FragmentActivity activity = fragment.getActivity();
            ShowcaseView showcase = Helpers.createSpotlight(activity, options, 450, true);
            Helpers.configureHeading(showcase, true, 450, "#FFFFFF", 20);
            Helpers.configureSubHeading(showcase, "Downloaded Videos", "#ff999999", 15, "view all downloaded videos here.", "#E6000000", showcase);
            // The spotlight is aimed at twitterView through a ViewTarget instead of the footer
            // helper that the gallery entry uses.
            ViewTarget target = new ViewTarget(fragment.twitterView);
            showcase.setTargetView(target);
            showcase.setLineAnimationDuration(600L);
            showcase.setLineAndArcColor(Color.parseColor("#FFFFFF"));
            showcase.setDismissOnTouch(true);
            showcase.setDismissOnBackPress(true);
            showcase.setDismissOnTouch(false);
            showcase.setUsageId("opentwitter");
            showcase.setCircleShape(new app.spotlight.radius.RadiusCalculator(showcase.target, showcase.padding));

            if (showcase.dismissOnBackPress) {
                Helpers.requestFocusOn(showcase, true, true);
            }

            app.spotlight.prefs.PrefsHolder holder = showcase.prefsHolder;
            String usageId = showcase.usageId;
            // The stored flag for usage id "opentwitter" decides attachment; once it is true, the
            // showcase is not added again even if count_twt5 is reset.
            boolean isShown = holder.preferences.getBoolean(usageId, false);
            if (!isShown) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                decorView.addView(showcase);
                showcase.setReady(true);
                Helpers.postDelayedShow(showcase, activity, showcase.handler, 100);
            }
        } else {
            // The step fields are set only on this path, so a hint tap leaves twitterAdAction and
            // twitterAdCloseAction holding their earlier values.
            fragment.twitterAdAction = 4;
            fragment.twitterAdCloseAction = fragment.twitterAdAction;

            ArrayList<AdConfig> adList = T2S_Splash.adList;
            // A null or empty ad list opens TwitterActivity_MainActivity with no ad check.
            boolean adsEnabled = adList != null && adList.size() > 0;

            // Show an interstitial if one is configured and ready, otherwise open the screen directly
            if (adsEnabled) {
                // Only the first AdConfig is read, and a non-numeric adsCount makes parseInt throw
                // so that nothing opens.
                boolean intervalMet = App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount));

                if (intervalMet) {
                    // The provider comes from checkAdDashTwitter, not network, so this section can use
                    // a different ad source than the others.
                    if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("admob")) {
                        // This loader is a different class from DashboardFbInterstitialLoader, so
                        // whether this ad is ready does not depend on the gallery or more-options
                        // ad.
                        if (DashboardTwitterInterstitialLoader.interstitialAd.isLoaded()) {
                            DashboardTwitterInterstitialLoader.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(fragment.context, TwitterActivity_MainActivity.class);
                            fragment.startActivity(intent);
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("fb")) {
                        // A missing interstitial on the fragment is treated like an unloaded one
                        // and opens the screen directly.
                        if (fragment.twitterInterstitialAd != null && fragment.twitterInterstitialAd.isAdLoaded()) {
                            fragment.twitterInterstitialAd.show();
                        } else {
                            Intent intent = new Intent(fragment.context, TwitterActivity_MainActivity.class);
                            fragment.startActivity(intent);
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("off")) {
                        Intent intent = new Intent(fragment.context, TwitterActivity_MainActivity.class);
                        fragment.startActivity(intent);
                    } else {
                        Intent intent = new Intent(fragment.context, TwitterActivity_MainActivity.class);
                        fragment.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(fragment.context, TwitterActivity_MainActivity.class);
                    fragment.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(fragment.context, TwitterActivity_MainActivity.class);
                fragment.startActivity(intent);
            }
        }
    }
}
