/*
 * Click handler for the Open Twitter button in DownloaderFragment, built like TwitterDownloadClick
 * but with its own keys. The first click, tracked under "count_twt1" in "First_Count", only shows
 * a one-time spotlight hint over the open layout. Later clicks flash the pressed icon and record
 * action 1. They then show an interstitial or, whenever none is shown, ask the fragment for its
 * "twitter_open" promo dialog.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.DashboardTwitterInterstitialLoader;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;

public class TwitterOpenClick implements android.view.View.OnClickListener {
    public final DownloaderFragment fragment;

    public TwitterOpenClick(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // First use: show the spotlight hint instead of opening Twitter
        if (prefs.getInt("count_twt1", 1) == 1) {
            // The same save-then-skip scheme as the download button applies here under
            // "count_twt1": once a value other than 1 is stored, later clicks go straight to the
            // ad logic.
            fragment.twitterOpenCount = 2;
            PromptOptions promptOptions = Helpers.saveIntAndCreateConfig(prefs.edit(), "count_twt1", fragment.twitterOpenCount);
            promptOptions.dismissOnTouch = true;
            promptOptions.lineAndArcColor = -1;
            final FragmentActivity activity = fragment.getActivity();
            PromptOptions options = promptOptions;
            ShowcaseView showcaseView = app.helpers.Helpers.createSpotlight(activity, options, 450L, true);
            app.helpers.Helpers.configureHeading(showcaseView, true, 450L, "#FFFFFF", 20);
            app.helpers.Helpers.configureSubHeading(showcaseView, "Open Twitter", "#ff999999", 15, "Open twitter and copy link for download.", "#E6000000", showcaseView);
            app.helpers.Helpers.configureSpotlight(fragment.twitterOpenLayout, showcaseView, 600L, "#FFFFFF", true);
            showcaseView.setDismissOnBackPress(true);
            showcaseView.setDismissOnTouch(false);
            // This hint has its own usage id, so its seen flag is kept apart from the other
            // buttons' flags.
            showcaseView.setUsageId("nw_twitter_open_bfr");
            app.spotlight.radius.RadiusCalculator circleShape = new app.spotlight.radius.RadiusCalculator(showcaseView.target, showcaseView.padding);
            showcaseView.setCircleShape(circleShape);
            // This is always true here; focus lets the spotlight catch the back key that dismisses
            // it.
            if (showcaseView.dismissOnBackPress) {
                app.helpers.Helpers.requestFocusOn(showcaseView, true, true);
            }
            app.spotlight.prefs.PrefsHolder prefsHolder = showcaseView.prefsHolder;
            String key2 = showcaseView.usageId;
            // The hint is shown only once per usage id
            if (prefsHolder.preferences.getBoolean(key2, false)) {
                return;
            }
            // Added to the decor view, the spotlight overlays the whole window.
            android.view.View view = activity.getWindow().getDecorView();
            ((android.view.ViewGroup) view).addView(showcaseView);
            showcaseView.setReady(true);
            ShowcaseView showcase = showcaseView;
            app.helpers.Helpers.postDelayedShow(showcase, activity, showcaseView.handler, 100L);
            return;
        }
        // Swaps in the pressed Twitter icon for 1000 ms; the posted runnable then restores the
        // normal one.
        fragment.twitterOpenIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_twitter_click));
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                fragment.twitterOpenIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_twitter));
            }
        }, 1000L);
        // Action 1 marks the open button; TwitterDownloadClick writes 2 into the same fields.
        fragment.twitterAdAction = 1;
        fragment.twitterAdCloseAction = 1;
        // Every path that shows no ad ends in the "twitter_open" promo dialog, not in an activity
        // launch.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            // adsCount must parse as a decimal int, or parseInt throws; a false result from
            // isIntervalElapsed skips the ad.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                // "admob" and "fb" pick the network, while "off" or any other value skips the ad;
                // a null value makes equals throw.
                if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("admob")) {
                    // The admob interstitial comes from DashboardTwitterInterstitialLoader, the same holder
                    // TwitterDownloadClick uses.
                    if (DashboardTwitterInterstitialLoader.interstitialAd.isLoaded()) {
                        DashboardTwitterInterstitialLoader.interstitialAd.show();
                    } else {
                        fragment.showPromoDialog("twitter_open");
                    }
                } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("fb")) {
                    InterstitialAd interstitialAd2 = fragment.twitterInterstitialAd;
                    // A Facebook ad that is null or not yet loaded falls back to the promo dialog.
                    if (interstitialAd2 == null || !interstitialAd2.isAdLoaded()) {
                        fragment.showPromoDialog("twitter_open");
                    } else {
                        fragment.twitterInterstitialAd.show();
                    }
                } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("off")) {
                    fragment.showPromoDialog("twitter_open");
                } else {
                    fragment.showPromoDialog("twitter_open");
                }
            } else {
                fragment.showPromoDialog("twitter_open");
            }
        } else {
            fragment.showPromoDialog("twitter_open");
        }
    }
}
