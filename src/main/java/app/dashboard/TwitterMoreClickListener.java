/*
 * Handles taps on the dashboard's more button for the Twitter section. A first tap, detected by
 * "count_twt4" still reading 1 in "First_Count" preferences, attaches a one-time spotlight hint
 * over host.moreButton. Later taps flash the button background, set twitterAdAction and
 * twitterAdCloseAction to 5, then show an interstitial chosen by the first T2S_Splash.adList entry
 * or call host.openMoreScreen().
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.DashboardTwitterInterstitialLoader;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;
import app.spotlight.radius.RadiusCalculator;
import app.spotlight.target.ViewTarget;

public class TwitterMoreClickListener implements View.OnClickListener {
    /**
     * Host fragment; getActivity() is dereferenced without a check, so it must be attached.
     */
    public final DownloaderFragment host;

    public TwitterMoreClickListener(DownloaderFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = host.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // First tap: show the one-time spotlight hint
        if(prefs.getInt("count_twt4",1) == 1){
            // 2 goes to createPromptOptions with the key and an editor, the value that sends later
            // taps to the else branch.
            host.twitterCount4 = 2;
            PromptOptions promptOptions = Helpers.createPromptOptions(prefs.edit(), "count_twt4", host.twitterCount4);
            promptOptions.dismissOnTouch = true;
            // -1 is opaque white in ARGB.
            promptOptions.lineAndArcColor = -1;
            FragmentActivity activity = host.getActivity();
            ShowcaseView sv = Helpers.createSpotlight(
                    activity,
                    promptOptions,
                    450,
                    true
            );
            Helpers.configureHeading(
                    sv,
                    true,
                    450,
                    "#FFFFFF",
                    20
            );
            Helpers.configureSubHeading(
                    sv,
                    "More Options",
                    "#ff999999",
                    15,
                    "Other options are here.",
                    "#E6000000",
                    sv
            );

            // Instead of Helpers.configureSpotlight, the target, 600 ms line duration and white
            // colour are set directly on the showcase.
            sv.setTargetView(new ViewTarget(host.moreButton));
            sv.setLineAnimationDuration(600);
            sv.setLineAndArcColor(Color.parseColor("#FFFFFF"));

            // The later setDismissOnTouch(false) overrides this, so touch dismissal ends up off
            // and only back press closes the hint.
            sv.setDismissOnTouch(true);
            sv.setDismissOnBackPress(true);
            sv.setDismissOnTouch(false);
            sv.setUsageId("iv_twittermore");
            // Needs the target set above, since it reads sv.target and sv.padding when built.
            sv.setCircleShape(new RadiusCalculator(sv.target, sv.padding));

            // Always true after the setting above, so focus is requested.
            if (sv.dismissOnBackPress) {
                Helpers.requestFocusOn(
                        sv,
                        true,
                        true
                );
            }

            // The "iv_twittermore" flag, once stored true, stops the hint from being attached
            // again.
            if (!sv.prefsHolder.preferences.getBoolean(sv.usageId, false)) {
                ViewGroup container = (ViewGroup) activity
                        .getWindow()
                        .getDecorView();
                // Decor view attachment lets the overlay span the whole window.
                container.addView(sv);

                sv.setReady(true);

                // Deferred 100 ms after attach via the showcase's handler.
                Helpers.postDelayedShow(
                        sv,
                        activity,
                        sv.handler,
                        100
                );
            }
        } else {
            // The button flashes through its background resource rather than an image; the
            // Runnable restores main_dash_more_bg after 1000 ms.
            host.moreButton.setBackgroundResource(R.drawable.main_dash_more_bg_click_twitter);
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run()
                {
                    host.moreButton.setBackgroundResource(R.drawable.main_dash_more_bg);
                }
            }, 1000);
            // Set before an ad can be shown, so code run after the ad closes sees 5 for the more
            // button.
            host.twitterAdAction = 5;
            host.twitterAdCloseAction = 5;
            // Every fallback path, including a null or empty list, an interval not yet elapsed, or
            // no loaded ad, calls host.openMoreScreen().
            if (T2S_Splash.adList != null) {
                if (T2S_Splash.adList.size() > 0) {
                    // Throws NumberFormatException if adsCount is not numeric.
                    if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                        // Uses the same checkAdDashTwitter setting and static Twitter loader as
                        // the gallery entry.
                        if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("admob")) {
                            if (DashboardTwitterInterstitialLoader.interstitialAd.isLoaded()) {
                                DashboardTwitterInterstitialLoader.interstitialAd.show();
                            } else {
                                host.openMoreScreen();
                            }
                        } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("fb")) {
                            // Null check first, since the host's ad object may not exist yet.
                            if (host.twitterInterstitialAd != null && host.twitterInterstitialAd.isAdLoaded()) {
                                host.twitterInterstitialAd.show();
                            } else {
                                host.openMoreScreen();
                            }
                        } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("off")) {
                            host.openMoreScreen();
                        } else {
                            host.openMoreScreen();
                        }
                    } else {
                        host.openMoreScreen();
                    }
                } else {
                    host.openMoreScreen();
                }
            } else {
                host.openMoreScreen();
            }
        }

    }
}
