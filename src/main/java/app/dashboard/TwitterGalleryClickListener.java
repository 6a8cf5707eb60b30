/*
 * Handles taps on the Twitter gallery entry of the dashboard. While the "count_twt3" preference
 * still reads 1, a one-time spotlight hint is built over host.galleryView and attached to the
 * window. Later taps flash the gallery icon, set twitterAdAction and twitterAdCloseAction to 3,
 * and then either show an interstitial chosen by the first T2S_Splash.adList entry or open
 * TwitterActivity_MainActivity directly. Unlike the Facebook entries, these host fields are
 * written only on the later-tap path.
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
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity_MainActivity;

import app.ads.interstitial.DashboardTwitterInterstitialLoader;
import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;
import app.spotlight.radius.RadiusCalculator;

public class TwitterGalleryClickListener implements View.OnClickListener {

    /**
     * Host fragment supplying views, context and ad objects; it must be attached when tapped,
     * because getActivity() is used unchecked.
     */
    public final DownloaderFragment host;

    public TwitterGalleryClickListener(DownloaderFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Preferences file shared with the other dashboard entries; each entry keeps its own count
        // key.
        SharedPreferences prefs = host.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // First tap: show the one-time spotlight hint
        if(prefs.getInt("count_twt3",1) == 1){
            // 2 is passed with the key and an editor to createPromptOptions, the value that sends
            // later taps to the else branch.
            host.twitterCount3 = 2;
            PromptOptions promptOptions = Helpers.createPromptOptions(prefs.edit(), "count_twt3", host.twitterCount3);
            promptOptions.dismissOnTouch = true;
            // -1 as an ARGB int is opaque white.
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
                    "Gallery",
                    "#ff999999",
                    15,
                    "Downloaded twitter videos are here.",
                    "#E6000000",
                    sv
            );
            // Targets host.galleryView with a white line and arc.
            Helpers.configureSpotlight(
                    host.galleryView,
                    sv,
                    600,
                    "#FFFFFF",
                    true
            );
            sv.setDismissOnBackPress(true);
            // Final setting: back press closes the overlay, touching it does not.
            sv.setDismissOnTouch(false);
            sv.setUsageId("nw_twitter_gallery_bfr");
            // Reads sv.target and sv.padding at construction, so the target must already be set
            // above.
            sv.setCircleShape(new RadiusCalculator(sv.target, sv.padding));

            // Back press was just enabled, so focus is always requested here.
            if (sv.dismissOnBackPress) {
                Helpers.requestFocusOn(
                        sv,
                        true,
                        true
                );
            }

            // A true flag stored under "nw_twitter_gallery_bfr" keeps the hint from being attached
            // again.
            if (!sv.prefsHolder.preferences.getBoolean(sv.usageId, false)) {
                ViewGroup container = (ViewGroup) activity
                        .getWindow()
                        .getDecorView();
                // The decor view holds the whole window, so the overlay covers the activity
                // including the fragment.
                container.addView(sv);

                sv.setReady(true);

                // Shown 100 ms after attach through the showcase's handler.
                Helpers.postDelayedShow(
                        sv,
                        activity,
                        sv.handler,
                        100
                );
            }
        } else {

            // Pressed-look drawable; the posted Runnable restores nw_design_gallery after 1000 ms.
            host.galleryIcon.setImageDrawable(ContextCompat.getDrawable(host.context, R.drawable.nw_design_gallery_click_twitter));
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run()
                {
                    host.galleryIcon.setImageDrawable(ContextCompat.getDrawable(host.context, R.drawable.nw_design_gallery));
                }
            }, 1000);

            // Set before any ad can be shown, so code that runs after the ad closes can read 3 and
            // know the gallery entry asked for it.
            host.twitterAdAction = 3;
            host.twitterAdCloseAction = 3;
            // Every fallback, whether the list is null or empty, the interval has not elapsed, or
            // no ad is ready, opens TwitterActivity_MainActivity straight away.
            if (T2S_Splash.adList != null) {
                if (T2S_Splash.adList.size() > 0) {
                    // adsCount is parsed from a string; a non-numeric value throws
                    // NumberFormatException.
                    if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                        // This entry reads checkAdDashTwitter, not the Facebook field, so the two
                        // networks are configured separately.
                        if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("admob")) {
                            if (DashboardTwitterInterstitialLoader.interstitialAd.isLoaded()) {
                                // When the ad shows, the gallery activity is not started here;
                                // that is left to code run after the ad.
                                DashboardTwitterInterstitialLoader.interstitialAd.show();
                            } else {
                                Intent intent = new Intent(host.context, TwitterActivity_MainActivity.class);
                                host.startActivity(intent);
                            }

                        } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("fb")) {
                            // host.twitterInterstitialAd can still be null, so it is checked
                            // before isAdLoaded.
                            if (host.twitterInterstitialAd != null && host.twitterInterstitialAd.isAdLoaded()) {
                                host.twitterInterstitialAd.show();
                            } else {
                                Intent intent = new Intent(host.context, TwitterActivity_MainActivity.class);
                                host.startActivity(intent);
                            }

                        } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("off")) {
                            Intent intent = new Intent(host.context, TwitterActivity_MainActivity.class);
                            host.startActivity(intent);

                        } else {
                            Intent intent = new Intent(host.context, TwitterActivity_MainActivity.class);
                            host.startActivity(intent);

                        }
                    } else {
                        Intent intent = new Intent(host.context, TwitterActivity_MainActivity.class);
                        host.startActivity(intent);

                    }

                } else {
                    Intent intent = new Intent(host.context, TwitterActivity_MainActivity.class);
                    host.startActivity(intent);

                }
            } else {
                Intent intent = new Intent(host.context, TwitterActivity_MainActivity.class);
                host.startActivity(intent);

            }
        }
    }
}
