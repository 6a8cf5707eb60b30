/*
 * Click handler for the Twitter download button in DownloaderFragment. The first click, tracked
 * under "count_twt2" in the "First_Count" preferences, only shows a one-time spotlight hint over
 * the download layout. Later clicks flash the pressed icon for a second and set both ad action
 * fields to 2. They then show an interstitial when the first ad config entry allows one and it is
 * loaded, and otherwise open TwitterActivity directly.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity;

import app.ads.interstitial.DashboardTwitterInterstitialLoader;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;

public class TwitterDownloadClick implements android.view.View.OnClickListener {
    public final DownloaderFragment fragment;

    public TwitterDownloadClick(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Same "First_Count" file as the other buttons, under its own key "count_twt2".
        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // First use: show the spotlight hint instead of opening the downloader
        if (prefs.getInt("count_twt2", 1) == 1) {
            // The counter becomes 2 and goes with the key to saveIntAndCreateConfig, which returns
            // the options for the spotlight; once any value other than 1 is stored under the key,
            // later clicks skip this branch.
            fragment.twitterDownloadCount = 2;
            PromptOptions promptOptions = Helpers.saveIntAndCreateConfig(prefs.edit(), "count_twt2", fragment.twitterDownloadCount);
            promptOptions.dismissOnTouch = true;
            // -1 is opaque white as a color int, matching the white heading below.
            promptOptions.lineAndArcColor = -1;
            final FragmentActivity activity = fragment.getActivity();
            PromptOptions options = promptOptions;
            ShowcaseView showcaseView = app.helpers.Helpers.createSpotlight(activity, options, 450L, true);
            app.helpers.Helpers.configureHeading(showcaseView, true, 450L, "#FFFFFF", 20);
            app.helpers.Helpers.configureSubHeading(showcaseView, "Past Link", "#ff999999", 15, "Past link to download twitter video.", "#E6000000", showcaseView);
            app.helpers.Helpers.configureSpotlight(fragment.twitterDownloadLayout, showcaseView, 600L, "#FFFFFF", true);
            showcaseView.setDismissOnBackPress(true);
            showcaseView.setDismissOnTouch(false);
            // The usage id doubles as the preference key read below to tell whether this hint was
            // already seen.
            showcaseView.setUsageId("nw_twitter_download_bfr");
            app.spotlight.radius.RadiusCalculator circleShape = new app.spotlight.radius.RadiusCalculator(showcaseView.target, showcaseView.padding);
            showcaseView.setCircleShape(circleShape);
            // This is always true here, since it is set just above; focus lets the spotlight
            // receive the back key that dismisses it.
            if (showcaseView.dismissOnBackPress) {
                app.helpers.Helpers.requestFocusOn(showcaseView, true, true);
            }
            app.spotlight.prefs.PrefsHolder prefsHolder = showcaseView.prefsHolder;
            String key2 = showcaseView.usageId;
            // The hint is shown only once per usage id
            if (prefsHolder.preferences.getBoolean(key2, false)) {
                return;
            }
            // Added to the window's decor view, the spotlight covers the whole screen above the
            // fragment.
            android.view.View view = activity.getWindow().getDecorView();
            ((android.view.ViewGroup) view).addView(showcaseView);
            showcaseView.setReady(true);
            ShowcaseView showcase = showcaseView;
            app.helpers.Helpers.postDelayedShow(showcase, activity, showcaseView.handler, 100L);
            return;
        }
        // The pressed icon shows for 1000 ms, then the runnable restores the normal icon; new
        // Handler() uses the current looper, which is the UI thread during a click.
        fragment.twitterDownloadIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_download_click_twitter));
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                fragment.twitterDownloadIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_download));
            }
        }, 1000L);
        // Action 2 marks this button; TwitterOpenClick writes 1 into the same fields.
        fragment.twitterAdAction = 2;
        fragment.twitterAdCloseAction = 2;
        // With no ad config loaded, the downloader opens without an ad.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            // adsCount must parse as a decimal int, or parseInt throws NumberFormatException; if
            // isIntervalElapsed returns false for it, the downloader opens with no ad.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                // "admob" uses the static interstitial shared with TwitterOpenClick, "fb" uses the
                // fragment's Facebook ad, and "off" or any other value skips ads; a null value
                // makes equals throw.
                if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("admob")) {
                    // Showing a loaded ad does not open TwitterActivity here; only the no-ad paths
                    // start it.
                    if (DashboardTwitterInterstitialLoader.interstitialAd.isLoaded()) {
                        DashboardTwitterInterstitialLoader.interstitialAd.show();
                    } else {
                        Intent intent = new Intent(fragment.context, TwitterActivity.class);
                        fragment.startActivity(intent);
                    }
                } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("fb")) {
                    InterstitialAd interstitialAd2 = fragment.twitterInterstitialAd;
                    // A Facebook ad that is null or not yet loaded falls back to opening the
                    // downloader.
                    if (interstitialAd2 == null || !interstitialAd2.isAdLoaded()) {
                        Intent intent2 = new Intent(fragment.context, TwitterActivity.class);
                        fragment.startActivity(intent2);
                    } else {
                        fragment.twitterInterstitialAd.show();
                    }
                } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("off")) {
                    Intent intent3 = new Intent(fragment.context, TwitterActivity.class);
                    fragment.startActivity(intent3);
                } else {
                    Intent intent4 = new Intent(fragment.context, TwitterActivity.class);
                    fragment.startActivity(intent4);
                }
            } else {
                Intent intent5 = new Intent(fragment.context, TwitterActivity.class);
                fragment.startActivity(intent5);
            }
        } else {
            Intent intent6 = new Intent(fragment.context, TwitterActivity.class);
            fragment.startActivity(intent6);
        }
    }
}
