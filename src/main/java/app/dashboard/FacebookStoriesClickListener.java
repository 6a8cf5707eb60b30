/*
 * Handles taps on the dashboard's Facebook stories entry, following the same first-tap pattern as
 * the other dashboard buttons. The "count_fb3" int in "First_Count" preferences decides the path:
 * while it reads 1, a spotlight hint pointing at host.storiesView is built and attached. Otherwise
 * the status icon flashes and the first T2S_Splash.adList entry picks between the static AdMob
 * interstitial, the host's own interstitial, or the "fb_status" promo dialog. fbNextStep and
 * fbAdCloseAction are set to 3 on the host at the start of every tap, before either path runs.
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

import app.ads.interstitial.DashboardFbInterstitialLoader;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;
import app.spotlight.radius.RadiusCalculator;

public class FacebookStoriesClickListener implements View.OnClickListener {

    /**
     * Host fragment; it must be attached when a tap arrives, since getActivity() is dereferenced
     * at once.
     */
    public final DownloaderFragment host;

    public FacebookStoriesClickListener(DownloaderFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Written first so that, if an ad is shown further down, code reading these fields after
        // it closes sees 3 for the stories entry.
        host.fbNextStep = 3;
        host.fbAdCloseAction = 3;
        // Defaulting to 1 means a key never written yet is treated as the first tap.
        SharedPreferences prefs = host.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // First tap: show the one-time spotlight hint
        if(prefs.getInt("count_fb3",1) == 1){
            // 2 is passed with "count_fb3" and an editor to createPromptOptions, the value that
            // moves later taps to the else branch.
            host.fbCount3 = 2;
            PromptOptions promptOptions = Helpers.createPromptOptions(prefs.edit(), "count_fb3", host.fbCount3);
            promptOptions.dismissOnTouch = true;
            // -1 is opaque white as an ARGB int.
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
                    "Facebook Stories",
                    "#ff999999",
                    15,
                    "All the facebook stories of your friends are here.",
                    "#E6000000",
                    sv
            );
            // Spotlight target is host.storiesView, drawn with a white line and arc.
            Helpers.configureSpotlight(
                    host.storiesView,
                    sv,
                    600,
                    "#FFFFFF",
                    true
            );
            sv.setDismissOnBackPress(true);
            // Final settings leave the overlay closable by back press only.
            sv.setDismissOnTouch(false);
            sv.setUsageId("nw_fb_status_bfr");
            // Built after the target is set because it reads sv.target and sv.padding at
            // construction.
            sv.setCircleShape(new RadiusCalculator(sv.target, sv.padding));

            // Always true here, since back press was enabled above; focus is requested for the
            // showcase.
            if (sv.dismissOnBackPress) {
                Helpers.requestFocusOn(
                        sv,
                        true,
                        true
                );
            }

            // Skips attaching when "nw_fb_status_bfr" is already stored as true, so a hint already
            // marked as seen stays hidden.
            if (!sv.prefsHolder.preferences.getBoolean(sv.usageId, false)) {
                ViewGroup container = (ViewGroup) activity
                        .getWindow()
                        .getDecorView();
                // Attached to the decor view so it overlays the whole activity window.
                container.addView(sv);

                sv.setReady(true);

                // Show is deferred 100 ms via the showcase's handler, after attach and setReady.
                Helpers.postDelayedShow(
                        sv,
                        activity,
                        sv.handler,
                        100
                );
            }
        } else {

            // Temporary pressed drawable; the posted Runnable puts nw_design_status back 1000 ms
            // later.
            host.statusIcon.setImageDrawable(ContextCompat.getDrawable(host.context, R.drawable.nw_design_status_click_fb));
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run()
                {
                    host.statusIcon.setImageDrawable(ContextCompat.getDrawable(host.context, R.drawable.nw_design_status));
                }
            }, 1000);

            // Every fallback, whether the list is null or empty, the interval has not passed, or
            // the ad is not loaded, ends in the "fb_status" promo dialog.
            if (T2S_Splash.adList != null) {
                if (T2S_Splash.adList.size() > 0) {
                    // Parses adsCount from the first entry; a non-numeric string throws before any
                    // ad is chosen.
                    if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                        // "admob" and "fb" try their own interstitial; "off" and unrecognised
                        // values both go straight to the promo.
                        if (T2S_Splash.adList.get(0).checkAdDashFb.equals("admob")) {
                            if (DashboardFbInterstitialLoader.interstitialAd.isLoaded()) {
                                DashboardFbInterstitialLoader.interstitialAd.show();
                            } else {
                                host.showPromoDialog("fb_status");
                            }

                        } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("fb")) {
                            // The host's ad may not exist yet, so it is null-checked before asking
                            // whether it has loaded.
                            if (host.fbInterstitialAd != null && host.fbInterstitialAd.isAdLoaded()) {
                                host.fbInterstitialAd.show();
                            } else {
                                host.showPromoDialog("fb_status");

                            }

                        } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("off")) {
                            host.showPromoDialog("fb_status");

                        } else {

                            host.showPromoDialog("fb_status");

                        }
                    } else {
                        host.showPromoDialog("fb_status");

                    }

                } else {
                    host.showPromoDialog("fb_status");

                }
            } else {
                host.showPromoDialog("fb_status");

            }
        }
    }
}
