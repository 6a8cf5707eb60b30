/*
 * Click handler for the dashboard "more options" text, using the same two-stage pattern as the
 * gallery entry. The first tap, tracked by "count_fb7", only attaches a one-time spotlight on
 * moreText. Later taps briefly show the pressed background, then show an interstitial chosen from
 * the first AdConfig or call the fragment's openFallback.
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

import java.util.ArrayList;

import app.ads.interstitial.DashboardFbInterstitialLoader;
import ads.splash.AdConfig;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;
import app.spotlight.target.ViewTarget;

public class MoreOptionsClickListener2 implements View.OnClickListener {
    public final DownloaderFragment fragment;

    public MoreOptionsClickListener2(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fbNextStep = 8;
        // fbAdCloseAction copies fbNextStep, so both hold 8 on every tap, the hint tap included.
        fragment.fbAdCloseAction = fragment.fbNextStep;

        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // A missing key reads as 1, which gives the hint on a fresh install. Writing 2 below sends
        // every later tap to the ad path.
        int count = prefs.getInt("count_fb7", 1);

        // The first tap only shows a one-time spotlight hint
        if (count == 1) {
            fragment.fbMoreCount = 2;
            PromptOptions options = Helpers.putIntCommit(prefs.edit(), "count_fb7", fragment.fbMoreCount);
            options.dismissOnTouch = true;
            options.lineAndArcColor = -1;

            FragmentActivity activity = fragment.getActivity();
            ShowcaseView showcase = Helpers.createSpotlight(activity, options, 450, true);
            Helpers.configureHeading(showcase, true, 450, "#FFFFFF", 20);
            Helpers.configureSubHeading(showcase, "More options", "#ff999999", 15, "Other options are here.", "#E6000000", showcase);
            // Unlike the gallery hint, this spotlight targets moreText through a ViewTarget and
            // sets duration, color and dismissal directly on the showcase rather than through
            // configureSpotlight.
            ViewTarget target = new ViewTarget(fragment.moreText);
            showcase.setTargetView(target);
            showcase.setLineAnimationDuration(600L);
            showcase.setLineAndArcColor(Color.parseColor("#FFFFFF"));
            showcase.setDismissOnTouch(true);
            showcase.setDismissOnBackPress(true);
            // setDismissOnTouch is called twice and false is the last value set, while
            // options.dismissOnTouch above stays true.
            showcase.setDismissOnTouch(false);
            showcase.setUsageId("iv_more");
            showcase.setCircleShape(new app.spotlight.radius.RadiusCalculator(showcase.target, showcase.padding));

            if (showcase.dismissOnBackPress) {
                Helpers.requestFocusOn(showcase, true, true);
            }

            app.spotlight.prefs.PrefsHolder holder = showcase.prefsHolder;
            String usageId = showcase.usageId;
            // The flag stored under usage id "iv_more" decides attachment. Once it is true the
            // view is not added to the decor view again, whatever count_fb7 holds.
            boolean isShown = holder.preferences.getBoolean(usageId, false);
            if (!isShown) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                decorView.addView(showcase);
                showcase.setReady(true);
                Helpers.postDelayedShow(showcase, activity, showcase.handler, 100);
            }
        } else {
            fragment.moreText.setBackgroundResource(R.drawable.main_dash_more_bg_click_fb);
            // The normal background is restored after 1000 ms on the clicking thread's looper,
            // whether or not an ad or the fallback has taken over the screen.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    fragment.moreText.setBackgroundResource(R.drawable.main_dash_more_bg);
                }
            }, 1000);

            ArrayList<AdConfig> adList = T2S_Splash.adList;
            // With no ad list, or an empty one, openFallback runs without any ad check.
            boolean adsEnabled = adList != null && adList.size() > 0;

            // Show an interstitial if one is configured and ready, otherwise go on directly
            if (adsEnabled) {
                // The first entry's adsCount must be an int string; otherwise parseInt throws and
                // neither an ad nor the fallback opens.
                boolean intervalMet = App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount));

                if (intervalMet) {
                    // This uses the same network field and DashboardFbInterstitialLoader as the gallery
                    // listener, so both entries share one admob ad.
                    if (T2S_Splash.adList.get(0).checkAdDashFb.equals("admob")) {
                        if (DashboardFbInterstitialLoader.interstitialAd.isLoaded()) {
                            DashboardFbInterstitialLoader.interstitialAd.show();
                        } else {
                            fragment.openFallback();
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("fb")) {
                        // A null fb interstitial goes to the fallback, the same as one that has
                        // not loaded.
                        if (fragment.fbInterstitialAd != null && fragment.fbInterstitialAd.isAdLoaded()) {
                            fragment.fbInterstitialAd.show();
                        } else {
                            fragment.openFallback();
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("off")) {
                        fragment.openFallback();
                    } else {
                        fragment.openFallback();
                    }
                } else {
                    fragment.openFallback();
                }
            } else {
                fragment.openFallback();
            }
        }
    }
}
