/*
 * Handles taps on the dashboard's Facebook open entry. On a first tap it builds a one-time
 * spotlight hint over the host fragment's facebookView; on later taps it flashes the icon, then
 * shows an interstitial or opens the promo dialog. Whether a tap counts as first is read from the
 * "count_fb2" int in the "First_Count" preferences. Before branching it writes fbNextStep and
 * fbAdCloseAction on the host, so code that runs once an ad closes can tell which entry triggered
 * it. All state it touches lives on the host DownloaderFragment or in static ad holders.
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

public class FacebookOpenClickListener implements View.OnClickListener {

    /**
     * Fragment whose views and fields this listener reads and writes; onClick needs it attached,
     * because the result of getActivity() is used directly.
     */
    public final DownloaderFragment host;

    public FacebookOpenClickListener(DownloaderFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Both values are written before any branch or ad, so anything reading them after an ad
        // closes sees 2 for this entry.
        host.fbNextStep = 2;
        host.fbAdCloseAction = 2;
        // A missing "count_fb2" key defaults to 1, so a fresh install takes the first-tap branch.
        SharedPreferences prefs = host.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // First tap: show the one-time spotlight hint
        if (prefs.getInt("count_fb2",1) == 1) {
            // The value 2 is handed with the key and a preferences editor to createPromptOptions;
            // once the stored count is anything other than 1, taps go to the else branch.
            host.fbCount2 = 2;
            PromptOptions promptOptions = Helpers.createPromptOptions(prefs.edit(), "count_fb2", host.fbCount2);
            promptOptions.dismissOnTouch = true;
            // As an ARGB int, -1 is 0xFFFFFFFF, opaque white, the same colour as the "#FFFFFF"
            // strings below.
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
                    "Open Facebook",
                    "#ff999999",
                    15,
                    "Login with Facebook here.",
                    "#E6000000",
                    sv
            );
            // Aims the spotlight at host.facebookView with a white line and arc.
            Helpers.configureSpotlight(
                    host.facebookView,
                    sv,
                    600,
                    "#FFFFFF",
                    true
            );
            sv.setDismissOnBackPress(true);
            // The showcase itself ends up closable by back press but not by touching it.
            sv.setDismissOnTouch(false);
            sv.setUsageId("nw_fb_open_bfr");
            // The radius calculator reads sv.target and sv.padding at this moment, so the target
            // has to be configured before this call.
            sv.setCircleShape(new RadiusCalculator(sv.target, sv.padding));

            // Back press was enabled just above, so this branch always runs and requests focus for
            // the showcase.
            if (sv.dismissOnBackPress) {
                Helpers.requestFocusOn(
                        sv,
                        true,
                        true
                );
            }

            // The hint is attached only when no true flag is stored under "nw_fb_open_bfr", so a
            // hint already marked as seen is not shown again.
            if (!sv.prefsHolder.preferences.getBoolean(sv.usageId, false)) {
                ViewGroup container = (ViewGroup) activity
                        .getWindow()
                        .getDecorView();
                // Added to the window's decor view so the overlay covers the whole activity, not
                // only the fragment's area.
                container.addView(sv);

                sv.setReady(true);

                // Showing is posted 100 ms later on the showcase's handler, after the view has
                // been added and marked ready.
                Helpers.postDelayedShow(
                        sv,
                        activity,
                        sv.handler,
                        100
                );
            }
        } else {
            // Swaps in the pressed-look drawable; the Runnable posted below restores the normal
            // one after 1000 ms on the looper of the calling (click) thread.
            host.fbIcon.setImageDrawable(ContextCompat.getDrawable(host.context, R.drawable.nw_design_facebook_click_fb));
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run()
                {
                    host.fbIcon.setImageDrawable(ContextCompat.getDrawable(host.context, R.drawable.nw_design_facebook));
                }
            }, 1000);
            // Ad choice depends on the first entry of T2S_Splash.adList; a null or empty list, or
            // an interval that has not elapsed, goes straight to the "fb_open_btm" promo dialog.
            if (T2S_Splash.adList != null) {
                if (T2S_Splash.adList.size() > 0) {

                    // adsCount is a string parsed here, so a non-numeric value throws
                    // NumberFormatException.
                    if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                        // "admob" uses the static DashboardFbInterstitialLoader ad and "fb" uses
                        // host.fbInterstitialAd; "off" or any other value shows the promo. For
                        // example, with "fb" and fbInterstitialAd still null, the promo dialog
                        // opens.
                        if (T2S_Splash.adList.get(0).checkAdDashFb.equals("admob")) {

                            // When an ad is shown, no promo is opened here; what follows is left
                            // to whatever runs when the ad closes.
                            if (DashboardFbInterstitialLoader.interstitialAd.isLoaded()) {
                                DashboardFbInterstitialLoader.interstitialAd.show();
                            } else {

                                host.showPromoDialog("fb_open_btm");

                            }

                        } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("fb")) {

                            if (host.fbInterstitialAd != null && host.fbInterstitialAd.isAdLoaded()) {
                                host.fbInterstitialAd.show();
                            } else {

                                host.showPromoDialog("fb_open_btm");

                            }

                        } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("off")) {

                            host.showPromoDialog("fb_open_btm");

                        } else {

                            host.showPromoDialog("fb_open_btm");

                        }
                    } else {
                        host.showPromoDialog("fb_open_btm");

                    }

                } else {
                    host.showPromoDialog("fb_open_btm");

                }
            } else {
                host.showPromoDialog("fb_open_btm");

            }
        }
    }
}
