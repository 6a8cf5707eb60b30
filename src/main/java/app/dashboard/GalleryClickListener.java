/*
 * Click handler for the dashboard gallery entry. The first tap, tracked by "count_fb6" in the
 * "First_Count" preferences, only attaches a one-time spotlight over the fragment's footer. Each
 * later tap briefly shows the pressed gallery icon. It then shows an interstitial chosen by the
 * first AdConfig in T2S_Splash.adList, or starts FbGalleryActivity directly when no ad is shown.
 * Both fragment step fields are set to 6 before either path, so they hold this entry's value while
 * an ad may be on screen.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbGalleryActivity;

import java.util.ArrayList;

import app.ads.interstitial.DashboardFbInterstitialLoader;
import ads.splash.AdConfig;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;

public class GalleryClickListener implements View.OnClickListener {
    public final DownloaderFragment fragment;

    public GalleryClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fbNextStep = 6;
        fragment.fbAdCloseAction = 6;

        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // A missing key reads as 1, so a fresh install takes the hint branch. Once 2 is written
        // below, later taps go to the else branch.
        int count = prefs.getInt("count_fb6", 1);

        // The first tap only shows a one-time spotlight hint
        if (count == 1) {
            fragment.fbGalleryCount = 2;
            // The count is written as 2 before the showcase is built, so the next tap goes to the
            // gallery path even if this hint never appears.
            PromptOptions options = Helpers.putIntCommit(prefs.edit(), "count_fb6", fragment.fbGalleryCount);
            options.dismissOnTouch = true;
            options.lineAndArcColor = -1;

            FragmentActivity activity = fragment.getActivity();
            ShowcaseView showcase = Helpers.createSpotlight(activity, options, 450, true);
            Helpers.configureHeading(showcase, true, 450, "#FFFFFF", 20);
            Helpers.configureSubHeading(showcase, "Gallery", "#ff999999", 15, "All downloaded media here.", "#E6000000", showcase);
            Helpers.configureSpotlight(fragment.footerLayout, showcase, 600, "#FFFFFF", true);
            showcase.setDismissOnBackPress(true);
            showcase.setDismissOnTouch(false);
            showcase.setUsageId("nw_fb_gallery_bfr");
            showcase.setCircleShape(new app.spotlight.radius.RadiusCalculator(showcase.target, showcase.padding));

            if (showcase.dismissOnBackPress) {
                Helpers.requestFocusOn(showcase, true, true);
            }

            app.spotlight.prefs.PrefsHolder holder = showcase.prefsHolder;
            String usageId = showcase.usageId;
            // The showcase keeps its own flag per usage id, here "nw_fb_gallery_bfr". When that
            // flag is already true the view is never attached, so the hint cannot come back even
            // if count_fb6 is reset.
            boolean isShown = holder.preferences.getBoolean(usageId, false);
            if (!isShown) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                decorView.addView(showcase);
                showcase.setReady(true);
                // The showcase is attached to the decor view and marked ready first, and the
                // helper then shows it after a 100 ms delay on the showcase's own handler.
                Helpers.postDelayedShow(showcase, activity, showcase.handler, 100);
            }
        } else {
            fragment.galleryIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_gallery_click_fb));
            // A Handler created here binds to the clicking thread's looper, which is the UI thread
            // for a click, so the normal icon comes back on that thread 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    fragment.galleryIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_gallery));
                }
            }, 1000);

            ArrayList<AdConfig> adList = T2S_Splash.adList;
            // A null or empty ad list skips every ad check and opens the gallery.
            boolean adsEnabled = adList != null && adList.size() > 0;

            // Show an interstitial if one is configured and ready, otherwise open the gallery directly
            if (adsEnabled) {
                // Only the first AdConfig is read. Its adsCount string must parse as an int, or
                // Integer.parseInt throws NumberFormatException and nothing opens.
                boolean intervalMet = App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount));

                if (intervalMet) {
                    if (T2S_Splash.adList.get(0).checkAdDashFb.equals("admob")) {
                        // When the ad is shown, this listener does not start FbGalleryActivity
                        // itself; here the gallery opens only when no ad is ready.
                        if (DashboardFbInterstitialLoader.interstitialAd.isLoaded()) {
                            DashboardFbInterstitialLoader.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(fragment.context, FbGalleryActivity.class);
                            fragment.startActivity(intent);
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("fb")) {
                        // A fragment whose fb interstitial was never created is handled like one
                        // whose ad has not loaded: both open the gallery.
                        if (fragment.fbInterstitialAd != null && fragment.fbInterstitialAd.isAdLoaded()) {
                            fragment.fbInterstitialAd.show();
                        } else {
                            Intent intent = new Intent(fragment.context, FbGalleryActivity.class);
                            fragment.startActivity(intent);
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("off")) {
                        Intent intent = new Intent(fragment.context, FbGalleryActivity.class);
                        fragment.startActivity(intent);
                    } else {
                        Intent intent = new Intent(fragment.context, FbGalleryActivity.class);
                        fragment.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(fragment.context, FbGalleryActivity.class);
                    fragment.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(fragment.context, FbGalleryActivity.class);
                fragment.startActivity(intent);
            }
        }
    }
}
