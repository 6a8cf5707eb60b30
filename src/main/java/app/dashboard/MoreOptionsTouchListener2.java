/*
 * Touch handler on moreText that follows the "more options" click flow without the first-run hint.
 * Press-type events show the pressed background. Release runs the same choice between an ad and
 * openFallback based on the first AdConfig, and cancel only restores the background.
 */
package app.dashboard;

import android.view.MotionEvent;
import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.util.ArrayList;

import app.ads.interstitial.DashboardFbInterstitialLoader;
import ads.splash.AdConfig;

/**
 * Touch-based variant of the "more options" handler: pressed background while touched, the
 * ad/fallback path on release (ACTION_UP, or ACTION_BUTTON_RELEASE from a mouse).
 */
public class MoreOptionsTouchListener2 implements View.OnTouchListener {
    public final DownloaderFragment fragment;

    public MoreOptionsTouchListener2(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // This runs on every event, moves included, so the step fields hold 8 from the first touch
        // on.
        fragment.fbNextStep = 8;
        fragment.fbAdCloseAction = fragment.fbNextStep;

        // getAction is compared unmasked, so the pointer-down or pointer-up events of a second
        // finger match none of these branches and only set the step fields.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE ||
            motionEvent.getAction() == MotionEvent.ACTION_DOWN ||
            motionEvent.getAction() == MotionEvent.ACTION_SCROLL ||
            motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {

            fragment.moreText.setBackgroundResource(R.drawable.main_dash_more_bg_click_fb);

        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_BUTTON_RELEASE) {
            fragment.moreText.setBackgroundResource(R.drawable.main_dash_more_bg);

            ArrayList<AdConfig> adList = T2S_Splash.adList;
            boolean adsEnabled = adList != null && adList.size() > 0;

            if (adsEnabled) {
                // A non-numeric adsCount makes parseInt throw inside the touch callback on
                // release.
                boolean intervalMet = App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount));

                if (intervalMet) {
                    if (T2S_Splash.adList.get(0).checkAdDashFb.equals("admob")) {
                        if (DashboardFbInterstitialLoader.interstitialAd.isLoaded()) {
                            DashboardFbInterstitialLoader.interstitialAd.show();
                        } else {
                            fragment.openFallback();
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("fb")) {
                        if (fragment.fbInterstitialAd != null && fragment.fbInterstitialAd.isAdLoaded()) {
                            fragment.fbInterstitialAd.show();
                        } else {
                            fragment.openFallback();
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdDashFb.equals("off")) {
                        fragment.openFallback();
                    } else {
                        fragment.openFallback();
                    }
                } else {
                    fragment.openFallback();
                }
            } else {
                fragment.openFallback();
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            fragment.moreText.setBackgroundResource(R.drawable.main_dash_more_bg);
        }
        // Returning false leaves the event unconsumed, so the view's own handling, such as click
        // detection, still receives it. A click listener on the same view would run in addition to
        // this path.
        return false;
    }
}
