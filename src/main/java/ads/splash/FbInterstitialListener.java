/*
 * Handles the Facebook Audience Network interstitial that SplashConfigHandler creates on the
 * splash when tap-to-start ads are on. A load reveals the ad container, and two seconds later the
 * container is hidden and splash.interstitialAd is shown. An error or a dismissal calls
 * openNextScreen, and the other callbacks do nothing.
 */
package ads.splash;

import android.os.Handler;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

public class FbInterstitialListener implements InterstitialAdListener {

    public final T2S_Splash splash;

    public FbInterstitialListener( T2S_Splash splash ) {
        this.splash = splash;
    }


    @Override
    public void onAdClicked(Ad arg0) {

    }

    @Override
    public void onAdLoaded(Ad arg0) {

        this.splash.adContainer.setVisibility(View.VISIBLE);
        Handler handler1 = new Handler();
        handler1.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        splash.adContainer.setVisibility(View.GONE);
                        splash.interstitialAd.show();
                    }
                }, 2000);

    }

    @Override
    public void onError(Ad arg0, AdError arg1) {

        // An error leads on at once, so a failed load does not wait for a dismissal that will not
        // come.
        T2S_Splash.openNextScreen( splash );

    }

    @Override
    public void onInterstitialDismissed(Ad arg0) {


        T2S_Splash.openNextScreen( splash );

    }

    @Override
    public void onInterstitialDisplayed(Ad arg0) {

    }

    @Override
    public void onLoggingImpression(Ad arg0) {

    }

}
