/*
 * Handles taps on the Instagram stories button of the downloader fragment. On the first tap,
 * judged by "count_insta5" in the "First_Count" preferences, it adds a spotlight overlay around
 * the stories view, stored under usage id "nw_insta_download_bfr". Later taps flash the pressed
 * image, then either show an interstitial or start WelbeRioGalleryActivity. The first
 * T2S_Splash.adList entry chooses between the AdMob and Facebook interstitials, and
 * App.isIntervalElapsed decides whether one is due. Action code 5 is written into the fragment's
 * shared ad fields on every tap.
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
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioGalleryActivity;

import app.helpers.Helpers;
import app.ads.interstitial.DashboardInstaInterstitialLoader;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;

/**
 * On first use shows a spotlight hint on the stories button; afterwards shows an
 * interstitial when one is due, otherwise opens the story gallery directly.
 */
public class InstaStoriesClickListener implements View.OnClickListener {

    private final DownloaderFragment fragment;

    public InstaStoriesClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Set before branching, so both fields hold 5 for whatever follows; the gallery and link
        // listeners use 6 and 4 in the same fields.
        fragment.instaAdCloseAction = 5;
        fragment.instaAdAction = 5;
        SharedPreferences countPref = fragment.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // The default 1 makes a missing key count as the first tap; only that value shows the tip.
        if (countPref.getInt("count_insta5", 1) == 1) {

            // The value 2 is passed to putIntCommit for "count_insta5"; once stored, any value
            // other than 1 routes later taps to the normal path.
            fragment.instaStoriesTipCount = 2;

            // The returned PromptOptions is the configuration handed to createSpotlight below.
            PromptOptions options = Helpers.putIntCommit(countPref.edit(), "count_insta5", fragment.instaStoriesTipCount);
            options.dismissOnTouch = true;
            options.lineAndArcColor = -1;
            FragmentActivity activity = fragment.getActivity();
            // Created with the hosting activity, because the overlay is added to that activity's
            // window decor view.
            ShowcaseView spotlight = Helpers.createSpotlight(activity, options, 450, true);

            Helpers.configureHeading(spotlight, true, 450, "#FFFFFF", 20);
            Helpers.configureSubHeading(spotlight, "Instagram Saved Stories", "#ff999999", 15,
                    "Downloaded all instagram stories are here.", "#E6000000", spotlight);

            // fragment.instaStoriesView is the highlighted target; heading and subheading text are
            // configured just before.
            Helpers.configureSpotlight(fragment.instaStoriesView, spotlight, 600, "#FFFFFF", true);

            spotlight.setDismissOnBackPress(true);
            spotlight.setDismissOnTouch(false);
            spotlight.setUsageId("nw_insta_download_bfr");
            // The circle is computed from spotlight.target and spotlight.padding as they stand
            // after configureSpotlight.
            spotlight.setCircleShape(new app.spotlight.radius.RadiusCalculator(spotlight.target, spotlight.padding));

            // The overlay must hold focus to receive the Back key, so focus is requested only when
            // back-press dismissal is enabled.
            if (spotlight.dismissOnBackPress) {
                Helpers.requestFocusOn(spotlight, true, true);
            }

            // Only show the hint if it has not been displayed for this usage id yet
            if (!spotlight.prefsHolder.preferences.getBoolean(spotlight.usageId, false)) {
                ((ViewGroup)activity.getWindow().getDecorView()).addView(spotlight);
                // The overlay is attached to the decor view and marked ready, then shown 100 ms
                // later via the spotlight's handler.
                spotlight.setReady(true);
                Helpers.postDelayedShow(spotlight, activity, spotlight.handler, 100);
            }
        } else {

            // Pressed drawable shown as tap feedback until the runnable below restores
            // nw_design_download.
            fragment.instaStoriesImage.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_download_click_insta));

            // The Handler belongs to the UI thread that runs onClick, so the drawable is restored
            // on that thread after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                public void run() {
                    fragment.instaStoriesImage.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_download));
                }
            }, 1000);

            // A null or empty adList means no ad configuration, so the stories screen opens
            // immediately.
            if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
                // adsCount must parse as an int. A non-numeric value throws
                // NumberFormatException before any screen opens.
                if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                    // "admob" uses the static loader's ad, "fb" uses the fragment's Facebook
                    // interstitial, and every other value opens the stories screen with no ad.
                    if (T2S_Splash.adList.get(0).checkAdDashInsta.equals("admob")) {
                        if (DashboardInstaInterstitialLoader.interstitialAd.isLoaded()) {
                            // When an ad is shown, WelbeRioGalleryActivity is not started here.
                            // Only the fallback branches start it.
                            DashboardInstaInterstitialLoader.interstitialAd.show();
                        } else {


                            Intent mIntent = new Intent(fragment.context, WelbeRioGalleryActivity.class);
                            fragment.startActivity(mIntent);
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashInsta.equals("fb")) {
                        // The Facebook interstitial may still be null or unloaded; either case
                        // falls through to opening WelbeRioGalleryActivity.
                        if (fragment.instaInterstitialAd != null && fragment.instaInterstitialAd.isAdLoaded()) {
                            fragment.instaInterstitialAd.show();
                        } else {

                            Intent mIntent = new Intent(fragment.context, WelbeRioGalleryActivity.class);
                            fragment.startActivity(mIntent);
                        }
                    } else {
                        if (T2S_Splash.adList.get(0).checkAdDashInsta.equals("off")) {

                            Intent mIntent = new Intent(fragment.context, WelbeRioGalleryActivity.class);
                            fragment.startActivity(mIntent);
                        } else {

                            Intent mIntent = new Intent(fragment.context, WelbeRioGalleryActivity.class);
                            fragment.startActivity(mIntent);
                        }
                    }
                } else {

                    // App.isIntervalElapsed returned false for adsCount, so no ad is due on this
                    // tap.
                    Intent mIntent = new Intent(fragment.context, WelbeRioGalleryActivity.class);
                    fragment.startActivity(mIntent);
                }
            } else {

                Intent mIntent = new Intent(fragment.context, WelbeRioGalleryActivity.class);
                fragment.startActivity(mIntent);
            }
        }
    }
}
