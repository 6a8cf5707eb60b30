/*
 * Gives the dashboard's more button pressed-state feedback and runs its action on release. Down
 * and move events swap in the pressed background, and cancel restores it without acting. An up or
 * button release restores it, records 5 as the pending Twitter action, then either shows a Twitter
 * interstitial or calls openMoreScreen.
 */
package app.dashboard;

import android.view.MotionEvent;
import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.DashboardTwitterInterstitialLoader;

/**
 * Touch listener for the dashboard's "more" button.
 */
public class MoreButtonTouchListener implements View.OnTouchListener {
    public final DownloaderFragment owner;

    public MoreButtonTouchListener(DownloaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE ||
                event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_SCROLL ||
                event.getAction() == MotionEvent.ACTION_OUTSIDE) {

            owner.moreButton.setBackgroundResource(R.drawable.main_dash_more_bg_click_twitter);

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_BUTTON_RELEASE) {
            owner.moreButton.setBackgroundResource(R.drawable.main_dash_more_bg);

            // TwitterAdmobAdListener maps step 5 to openTwitterFallback, so closing the ad ends where
            // the no-ad path does.
            owner.twitterAdAction = 5;
            owner.twitterAdCloseAction = 5;

            // Same rule as the Facebook buttons: first config entry only, with checkAdDashTwitter
            // choosing the network. Every non-ad path ends in openTwitterFallback.
            if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
                // adsCount is parsed with Integer.parseInt, so a non-numeric value throws
                // NumberFormatException. When the interval has not elapsed, no ad is tried.
                if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                    if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("admob")) {
                        if (DashboardTwitterInterstitialLoader.interstitialAd.isLoaded()) {
                            DashboardTwitterInterstitialLoader.interstitialAd.show();
                        } else {
                            owner.openMoreScreen();
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("fb")) {
                        // The fragment's Facebook interstitial for Twitter may be null or not yet
                        // loaded; both cases fall back to openMoreScreen.
                        if (owner.twitterInterstitialAd != null && owner.twitterInterstitialAd.isAdLoaded()) {
                            owner.twitterInterstitialAd.show();
                        } else {
                            owner.openMoreScreen();
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashTwitter.equals("off")) {
                        owner.openMoreScreen();

                    } else {
                        owner.openMoreScreen();

                    }
                } else {
                    owner.openMoreScreen();

                }
            } else {
                owner.openMoreScreen();

            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.moreButton.setBackgroundResource(R.drawable.main_dash_more_bg);
        }

        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs afterwards.
        return false;
    }
}
