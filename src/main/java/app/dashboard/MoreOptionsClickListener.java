/*
 * Responds to the fragment's more-options button. Each click first records pending action 8 in
 * both insta action fields. On the first click, detected by a counter in the "First_Count"
 * preferences, it stores a new counter value and shows a one-time spotlight over the button, with
 * no ad and no options. On later clicks it flashes a pressed background for one second. It then
 * shows a loaded interstitial for the configured network, or calls showInstaOptions directly when
 * no ad applies.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.util.ArrayList;

import app.ads.interstitial.DashboardInstaInterstitialLoader;
import ads.splash.AdConfig;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;
import app.spotlight.prefs.PrefsHolder;
import app.spotlight.radius.RadiusCalculator;
import app.spotlight.target.ViewTarget;

public class MoreOptionsClickListener implements View.OnClickListener {
    public final DownloaderFragment fragment;

    public MoreOptionsClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 8 is the pending action "Instagram options", for both ad listeners.
        fragment.instaAdAction = 8;
        fragment.instaAdCloseAction = 8;
        // count_insta7 defaults to 1 when it has never been written, so the first click after a
        // fresh install takes the spotlight branch.
        SharedPreferences prefs = fragment.getActivity()
                .getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // This branch only sets up the spotlight: it neither tries an ad nor calls
        // showInstaOptions.
        if (prefs.getInt("count_insta7", 1) == 1) {
            // Helpers.putIntCommit receives promptStep 2 under count_insta7. Once 2 is stored, the
            // check above fails and every later click takes the else branch.
            fragment.promptStep = 2;
            SharedPreferences.Editor editor = prefs.edit();
            PromptOptions options = Helpers.putIntCommit(editor, "count_insta7", fragment.promptStep);
            options.dismissOnTouch = true;
            options.lineAndArcColor = -1;

            FragmentActivity activity = fragment.getActivity();
            long animationSpeed = 450L;
            boolean showCardOnly = true;

            // Create ShowcaseView instance
            ShowcaseView showcaseView = Helpers.createSpotlight(activity, options, animationSpeed, showCardOnly);
            long fadeOutAnimationSpeed = 450L;
            boolean fadeOut = true;
            Helpers.configureHeading(showcaseView, fadeOut, fadeOutAnimationSpeed, "#FFFFFF", 20);
            Helpers.configureSubHeading(showcaseView, "More options", "#ff999999", 15,
                    "Other options are here.", "#E6000000", showcaseView);

            // Set target to moreOptionsButton
            TextView moreOptionsButton = fragment.moreOptionsButton;
            ViewTarget target = new ViewTarget(moreOptionsButton);
            showcaseView.setTargetView(target);

            // Configure line animation, colors and dismiss behavior
            showcaseView.setLineAnimationDuration(600L);
            showcaseView.setLineAndArcColor(Color.parseColor("#FFFFFF"));
            showcaseView.setDismissOnTouch(true);
            showcaseView.setDismissOnBackPress(true);
            showcaseView.setDismissOnTouch(false);

            // The usageId also serves as the preferences key read below. The spotlight is added
            // only while that key's boolean is false, so two prompts sharing an id would suppress
            // each other.
            showcaseView.setUsageId("iv_instamore");

            // Set circle shape around the target
            showcaseView.setCircleShape(new RadiusCalculator(
                    showcaseView.target,
                    showcaseView.padding
            ));

            // Chain focus request if enabled
            if (showcaseView.dismissOnBackPress) {
                Helpers.requestFocusOn(showcaseView, true, true);
            }

            // Handle shot-once preference
            PrefsHolder prefsHolder = showcaseView.prefsHolder;
            String usageId = showcaseView.usageId;
            // getBoolean returns false for a key that was never stored, so a spotlight that has
            // never been shown proceeds.
            boolean hasShot = prefsHolder.preferences.getBoolean(usageId, false);

            if (!hasShot) {
                // Add view to activity and make it ready
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                // Adding the view to the window's decor view lays the spotlight over the whole
                // screen, above the fragment's own layout.
                decorView.addView(showcaseView);
                showcaseView.setReady(true);
                // Schedule show with delay
                Helpers.postDelayedShow(showcaseView, activity, showcaseView.handler, 100L);
            }
        } else {
            // Change button background to indicate click
            fragment.moreOptionsButton.setBackgroundResource(R.drawable.main_dash_more_bg_click_insta);

            // Reset background after 1000ms
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    // The Handler was created without an explicit Looper, so it uses the calling
                    // thread's looper. For a click that is the main thread, which lets this reset
                    // touch the view 1000 ms later.
                    fragment.moreOptionsButton.setBackgroundResource(R.drawable.main_dash_more_bg);
                }
            }, 1000L);

            // Show interstitial ad if ad list is available and interval elapsed
            ArrayList<AdConfig> adList = T2S_Splash.adList;
            // The file's ad choice is made by this block; if nothing below shows an ad,
            // showInstaOptions runs at once. The cases that reach it directly are a null or empty
            // list, an unelapsed interval, the "off" or an unknown network, and an ad that is not
            // loaded. When an ad is shown, this listener does not call showInstaOptions.
            if (adList != null && adList.size() > 0) {
                // adsCount must parse as a decimal integer, or Integer.parseInt throws
                // NumberFormatException. For example, "60" gives 60 for App.isIntervalElapsed.
                int intervalSeconds = Integer.parseInt(T2S_Splash.adList.get(0).adsCount);
                if (App.isIntervalElapsed(intervalSeconds)) {
                    // checkAdDashInsta selects the network for this button, separately from
                    // checkAdTwitter, which the saved-media tap reads.
                    String network = T2S_Splash.adList.get(0).checkAdDashInsta;

                    if (network.equals("admob")) {
                        if (DashboardInstaInterstitialLoader.interstitialAd.isLoaded()) {
                            DashboardInstaInterstitialLoader.interstitialAd.show();
                        } else {
                            fragment.showInstaOptions();
                        }
                    } else if (network.equals("fb")) {
                        // The fragment's fb interstitial may be null. A null ad and an unloaded ad
                        // both fall back to showInstaOptions.
                        InterstitialAd fbAd = fragment.fbInterstitialAd;
                        if (fbAd != null && fbAd.isAdLoaded()) {
                            fragment.fbInterstitialAd.show();
                        } else {
                            fragment.showInstaOptions();
                        }
                    } else if (network.equals("off")) {
                        fragment.showInstaOptions();
                    } else {
                        fragment.showInstaOptions();
                    }
                } else {
                    fragment.showInstaOptions();
                }
            } else {
                fragment.showInstaOptions();
            }
        }
    }
}
