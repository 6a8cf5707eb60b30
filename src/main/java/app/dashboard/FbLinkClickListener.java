/*
 * Handles taps on the Facebook download-from-link button. The first tap, seen as count_fb4 in the
 * First_Count preferences still at its default of 1, stores 2 and overlays an intro spotlight on
 * fbLinkTarget without opening anything. Later taps flash a pressed icon for a second, then use
 * the first T2S_Splash.adList entry to choose an interstitial. With no ad shown, the copy-link
 * screen FbCoplinkMainactivity starts at once; after a Facebook interstitial,
 * FbInterstitialListener opens it on dismissal. Shared state lives on the owner fragment.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabycopylink.FbCoplinkMainactivity;

import app.ads.interstitial.DashboardFbInterstitialLoader;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;
import app.spotlight.radius.RadiusCalculator;

/**
 * Click listener for the Facebook "download from link" button: shows the intro spotlight
 * on first use, otherwise shows an interstitial or opens the copy-link screen.
 */
public class FbLinkClickListener implements View.OnClickListener {
    public final DownloaderFragment owner;

    public FbLinkClickListener(DownloaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // FbInterstitialListener maps step 4 to FbCoplinkMainactivity, so a dismissed Facebook ad
        // ends on the same screen as the no-ad paths; the step must be set before show() is
        // called.
        owner.fbNextStep = 4;
        owner.fbAdCloseAction = 4;

        FragmentActivity activity = owner.getActivity();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // A missing key yields 1, so a fresh install gets the spotlight, and that tap opens
        // nothing.
        int facebook_first_count_attempt_methodwis = sharedPreferences.getInt("count_fb4", 1);

        if (facebook_first_count_attempt_methodwis == 1) {
            owner.fbLinkCount = 2;

            // Writes fbLinkCount (2) under count_fb4; any stored value other than 1 skips the
            // spotlight on later taps. The returned options drive the spotlight built next.
            PromptOptions promptOptions = Helpers.putIntCommit(
                    sharedPreferences.edit(), "count_fb4", owner.fbLinkCount
            );
            promptOptions.dismissOnTouch = true;
            promptOptions.lineAndArcColor = -1;

            ShowcaseView showcaseView = Helpers.createSpotlight(activity, promptOptions, 450L, true);

            Helpers.configureHeading(showcaseView, true, 450L, "#FFFFFF", 20);

            Helpers.configureSubHeading(
                    showcaseView, "Download Media From Link",
                    "#ff999999", 15, "Download all facebook media from the link.",
                    "#E6000000", showcaseView
            );

            // The spotlight ring is drawn around fbLinkTarget.
            Helpers.configureSpotlight(owner.fbLinkTarget, showcaseView, 600L, "#FFFFFF", true);

            showcaseView.setDismissOnBackPress(true);
            showcaseView.setDismissOnTouch(false);
            showcaseView.setUsageId("nw_fb_link_bfr");
            showcaseView.setCircleShape(new RadiusCalculator(showcaseView.target, showcaseView.padding));
            // Focus is requested because back-press dismissal is on, and a view receives the back
            // key only while it has focus.
            if (showcaseView.dismissOnBackPress) {
                Helpers.requestFocusOn(showcaseView, true, true);
            }

            // Only shown while this usage id is not yet marked as displayed
            if (!showcaseView.prefsHolder.preferences.getBoolean(showcaseView.usageId, false)) {
                Window window = activity.getWindow();
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                // Attaching to the decor view lays the spotlight over the whole window; it is
                // marked ready, then shown 100 ms later through its own handler.
                decorView.addView(showcaseView);
                showcaseView.setReady(true);
                Helpers.postDelayedShow(showcaseView, activity, showcaseView.handler, 100L);
            }
        } else {
            owner.fbLinkIcon.setImageDrawable(
                    ContextCompat.getDrawable(owner.context,
                            R.drawable.nw_design_link_click_fb));

            // A no-argument Handler uses the current thread's looper, here the main thread running
            // onClick, so the icon reset runs on the UI thread after 1000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                public void run() {
                    owner.fbLinkIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                    owner.context,
                                    R.drawable.nw_design_link
                            )
                    );
                }
            }, 1000L);


            Intent intent;
                if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
                    // adsCount is parsed with Integer.parseInt, so a non-numeric value throws
                    // NumberFormatException. When the interval has not elapsed, no ad is tried and
                    // the screen opens directly.
                    if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                        if (T2S_Splash.adList.get(0).checkAdDashFb.equals("admob")) {
                            // An unloaded AdMob ad is not loaded on demand; the screen opens
                            // directly instead.
                            if (DashboardFbInterstitialLoader.interstitialAd.isLoaded()) {
                                DashboardFbInterstitialLoader.interstitialAd.show();
                            } else {
                                intent = new Intent(owner.context, FbCoplinkMainactivity.class);
                                owner.startActivity(intent);
                            }
                        } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("fb")) {
                            // The Facebook interstitial may be null or still loading; both cases
                            // open the screen directly.
                            if (owner.fbInterstitialAd != null && owner.fbInterstitialAd.isAdLoaded()) {
                                owner.fbInterstitialAd.show();
                            } else {
                                intent = new Intent(owner.context, FbCoplinkMainactivity.class);
                                owner.startActivity(intent);
                            }
                        } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("off")) {
                            // The value off and any unrecognised value skip ads.
                            intent = new Intent(owner.context, FbCoplinkMainactivity.class);
                            owner.startActivity(intent);
                        } else{
                            intent = new Intent(owner.context, FbCoplinkMainactivity.class);
                            owner.startActivity(intent);
                        }
                    } else {
                        intent = new Intent(owner.context, FbCoplinkMainactivity.class);
                        owner.startActivity(intent);
                    }
                } else {
                    intent = new Intent(owner.context, FbCoplinkMainactivity.class);
                    owner.startActivity(intent);
                }

        }
    }
}
