/*
 * Handles a tap on the fragment's login button in one of two ways, chosen by the "count_insta2"
 * counter in the "First_Count" preferences. On a first visit, the counter is set to 2 and a
 * spotlight prompt is built around fragment.spotlightTarget and attached to the window's decor
 * view, unless its usage id is already recorded. On later taps, the button image flashes a pressed
 * drawable for one second. An interstitial picked from the first entry of T2S_Splash.adList is
 * shown when one is ready; otherwise fragment.showPromoDialog("insta_open") runs.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.DashboardInstaInterstitialLoader;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;

public class InstaLoginClickListener implements View.OnClickListener {
    public final DownloaderFragment fragment;
    public InstaLoginClickListener(DownloaderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // Both codes are set before either branch runs, so an interstitial shown below finds 2
        // when it closes. InstaOpenDismissListener maps 2 to showPromoDialog("insta_open").
        fragment.instaAdAction = 2;
        fragment.instaAdCloseAction = 2;
        // "count_insta2" defaults to 1, so only a stored value of 1 takes the spotlight branch, and
        // any other value takes the ad branch.
        SharedPreferences pref = fragment.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        int count = pref.getInt("count_insta2", 1);
        if (count == 1) {
            // Writing 2 makes the next tap read 2 and take the ad branch.
            // Helpers.putIntAndCreateConfig gets the editor, key and value, and returns the
            // PromptOptions tuned below.
            fragment.instaCount = 2;
            PromptOptions options = Helpers.putIntAndCreateConfig(pref.edit(), "count_insta2", fragment.instaCount);
            options.dismissOnTouch = true;
            options.lineAndArcColor = -1;
            FragmentActivity activity = fragment.getActivity();


            // FOR SETUP PROMPT COLOR AND TEXT
            ShowcaseView prompt = Helpers.createSpotlight(activity, options, 450L, true);
            Helpers.configureHeading(prompt, true, 450L, "#FFFFFF", 20);
            Helpers.configureSubHeading(prompt, "Open Insta", "#ff999999", 15, "Login with Instagram", "#E6000000", prompt);
            Helpers.configureSpotlight(fragment.spotlightTarget, prompt, 600L, "#FFFFFF", true);
            prompt.setDismissOnBackPress(true);
            prompt.setDismissOnTouch(false);
            prompt.setUsageId("nw_insta_open_bfr"); //provide a unique ID used to ensure it is only shown once
            prompt.setCircleShape(new app.spotlight.radius.RadiusCalculator(prompt.target, prompt.padding));
            if (prompt.dismissOnBackPress) {
                Helpers.configureAnimation(prompt, true, true);
            }
            // Show the prompt only while its usage id is not stored yet
            app.spotlight.prefs.PrefsHolder prefs = prompt.prefsHolder;
            String usageId = prompt.usageId;
            if (!prefs.preferences.getBoolean(usageId, false)) {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(prompt);
                // The prompt is marked ready only after it is attached to the decor view.
                // Helpers.showDelayed then schedules it 100 ms later on the prompt's own handler.
                prompt.setReady(true);
                Helpers.showDelayed(prompt, activity, prompt.handler, 100L);
            }
        } else {
            fragment.instaButtonImage.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_instagram_click_fb));
            // A Handler built without a Looper binds to the calling thread's looper, which is the
            // main thread for a click. After 1000 ms it restores the normal drawable.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    fragment.instaButtonImage.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_instagram));
                }
            }, 1000);


            // A null or empty list skips all ad logic and opens the dialog directly.
            if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {

                // adsCount is parsed from a string, so a non-numeric value throws
                // NumberFormatException. When App.isIntervalElapsed returns false, the dialog
                // opens without an ad.
                if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                    // Only the first list entry chooses the network. "admob" uses the static
                    // DashboardInstaInterstitialLoader ad, "fb" uses the fragment's own
                    // interstitial, and "off" or any other value opens the dialog.
                    if (T2S_Splash.adList.get(0).checkAdDashInsta.equals("admob")) {
                        if (DashboardInstaInterstitialLoader.interstitialAd.isLoaded()) {
                            // When the ad is shown, no dialog opens from this method; what follows
                            // depends on the ad's dismiss handling.
                            DashboardInstaInterstitialLoader.interstitialAd.show();
                        } else {
                            fragment.showPromoDialog("insta_open");
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashInsta.equals("fb")) {
                        // The null check covers a fragment whose interstitial was never created,
                        // which then falls back to the dialog.
                        if (fragment.instaInterstitialAd != null && fragment.instaInterstitialAd.isAdLoaded()) {
                            fragment.instaInterstitialAd.show();
                        } else {
                            fragment.showPromoDialog("insta_open");
                        }

                    } else if (T2S_Splash.adList.get(0).checkAdDashInsta.equals("off")) {
                        fragment.showPromoDialog("insta_open");
                    } else {
                        fragment.showPromoDialog("insta_open");
                    }

                } else {
                    fragment.showPromoDialog("insta_open");
                }
            } else {
                fragment.showPromoDialog("insta_open");
            }

        }
    }
}
