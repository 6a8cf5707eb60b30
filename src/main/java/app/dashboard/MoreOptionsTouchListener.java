package app.dashboard;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.util.ArrayList;

import app.ads.interstitial.DashboardInstaInterstitialLoader;
import ads.splash.AdConfig;

/**
 * Touch counterpart of MoreOptionsClickListener. It shows the pressed background and, on the
 * release of a finger (ACTION_UP) or a mouse button, makes the same interstitial-or-fallback choice.
 */
public class MoreOptionsTouchListener implements View.OnTouchListener {
    public final DownloaderFragment fragment;

    public MoreOptionsTouchListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction() is compared whole, so multi-pointer actions such as ACTION_POINTER_DOWN with
        // an index do not match.
        if (event.getAction() == MotionEvent.ACTION_MOVE ||
                event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_SCROLL ||
                event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // Change background to indicate press
            fragment.moreOptionsButton.setBackgroundResource(R.drawable.main_dash_more_bg_click_insta);
        }

        // A cancelled gesture only resets the background; no action is taken.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            fragment.moreOptionsButton.setBackgroundResource(R.drawable.main_dash_more_bg);
        }

        // A finger lifting is ACTION_UP; ACTION_BUTTON_RELEASE comes from a mouse or stylus.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_BUTTON_RELEASE) {
            // Reset background
            fragment.moreOptionsButton.setBackgroundResource(R.drawable.main_dash_more_bg);

            // Pending action 8 (Instagram options) for both ad listeners
            fragment.instaAdAction = 8;
            fragment.instaAdCloseAction = 8;

            // Show interstitial ad if available and interval elapsed
            ArrayList<AdConfig> adList = T2S_Splash.adList;
            if (adList != null && adList.size() > 0) {
                int intervalSeconds = Integer.parseInt(T2S_Splash.adList.get(0).adsCount);
                if (App.isIntervalElapsed(intervalSeconds)) {
                    String network = T2S_Splash.adList.get(0).checkAdDashInsta;

                    if (network.equals("admob")) {
                        if (DashboardInstaInterstitialLoader.interstitialAd.isLoaded()) {
                            DashboardInstaInterstitialLoader.interstitialAd.show();
                        } else {
                            fragment.showInstaOptions();
                        }
                    } else if (network.equals("fb")) {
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
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
