/*
 * Handles taps on the Facebook video download button. The first tap, seen as count_fb5 in the
 * First_Count preferences still at its default of 1, stores 2 and overlays an intro spotlight on
 * dorneRioTarget without doing anything else. Later taps flash a pressed icon for a second, then
 * use the first T2S_Splash.adList entry to pick an interstitial. If no ad is shown, or once the
 * Facebook one is dismissed, the fb_video_download promo dialog opens. All shared state lives on
 * the owner fragment.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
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

import app.ads.interstitial.DashboardFbInterstitialLoader;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;
import app.spotlight.radius.RadiusCalculator;

/**
 * Click listener for the Facebook video download button: shows the intro spotlight
 * on first use, otherwise shows an interstitial or opens the video downloader.
 */
public class DorneRioClickListener implements View.OnClickListener {
    public final DownloaderFragment owner;

    public DorneRioClickListener(DownloaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Set before any ad can show, because FbInterstitialListener reads fbNextStep on dismissal
        // and maps 5 to the same fb_video_download dialog that the no-ad paths open.
        owner.fbNextStep = 5;
        owner.fbAdCloseAction = 5;

        FragmentActivity activity = owner.getActivity();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // A missing key yields 1, so a fresh install takes the spotlight branch, and that tap runs
        // no ad or dialog.
        int facebook_first_count_attempt_methodwis = sharedPreferences.getInt("count_fb5", 1);
        if (facebook_first_count_attempt_methodwis == 1) {
            owner.dorneRioCount = 2;

            // Stores dorneRioCount (2); any value other than 1 skips the spotlight on later
            // clicks.
            PromptOptions promptOptions = Helpers.putIntCommit(
                    sharedPreferences.edit(), "count_fb5", owner.dorneRioCount
            );
            promptOptions.dismissOnTouch = true;
            promptOptions.lineAndArcColor = -1;

            ShowcaseView showcaseView = Helpers.createSpotlight(activity, promptOptions, 450L, true);

            Helpers.configureHeading(showcaseView, true, 450L, "#FFFFFF", 20);

            Helpers.configureSubHeading(
                    showcaseView, "Facebook Videos",
                    "#ff999999", 15, "Download videos direct from the facebook.",
                    "#E6000000", showcaseView
            );

            // The spotlight ring is drawn around dorneRioTarget.
            Helpers.configureSpotlight(owner.dorneRioTarget, showcaseView, 600L, "#FFFFFF", true);

            showcaseView.setDismissOnBackPress(true);
            showcaseView.setDismissOnTouch(false);
            showcaseView.setUsageId("nw_fb_download_bfr");
            showcaseView.setCircleShape(new RadiusCalculator(showcaseView.target, showcaseView.padding));
            // Back-press dismissal was just enabled, so focus is requested; a view receives the
            // back key only while it has focus.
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
            owner.dorneRioIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                            owner.context, R.drawable.nw_design_download_click_fb
                    )
            );

            // A no-argument Handler uses the current thread's looper, here the main thread running
            // onClick, so the icon reset runs on the UI thread after 1000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                public void run() {
                    owner.dorneRioIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                    owner.context, R.drawable.nw_design_download
                            )
                    );
                }
            }, 1000L);

                // Reads checkAdDashFb, the same config field as the link button, so both Facebook
                // buttons follow one network choice.
                if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
                    // adsCount is parsed with Integer.parseInt, so a non-numeric value throws
                    // NumberFormatException. When the interval has not elapsed, no ad is tried and
                    // the dialog opens directly.
                    if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                        if (T2S_Splash.adList.get(0).checkAdDashFb.equals("admob")) {
                            // An unloaded AdMob ad is not loaded on demand here; the tap falls
                            // straight through to the dialog.
                            if (DashboardFbInterstitialLoader.interstitialAd.isLoaded()) {
                                DashboardFbInterstitialLoader.interstitialAd.show();
                            } else {
                                owner.showPromoDialog("fb_video_download");
                            }
                        } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("fb")) {
                            // The fragment's Facebook interstitial may be null or still loading;
                            // both cases fall back to the dialog.
                            if (owner.fbInterstitialAd != null && owner.fbInterstitialAd.isAdLoaded()) {
                                owner.fbInterstitialAd.show();
                            } else {
                                owner.showPromoDialog("fb_video_download");
                            }
                        } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("off")) {
                            // The value off and any unrecognised value skip ads entirely.
                            owner.showPromoDialog("fb_video_download");
                        } else {
                            owner.showPromoDialog("fb_video_download");
                        }
                    } else {
                        owner.showPromoDialog("fb_video_download");
                    }
                } else {
                    owner.showPromoDialog("fb_video_download");
                }

        }
    }
}
