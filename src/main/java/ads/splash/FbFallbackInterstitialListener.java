/*
 * Handles the Facebook Audience Network interstitial stored as the splash's backup ad. Once
 * loaded, it reveals the ad container, then after two seconds hides it and shows the ad. An error
 * or a dismissal both continue to the main screen, and click, display and impression events are
 * ignored.
 */
package ads.splash;

import android.os.Handler;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

public class FbFallbackInterstitialListener implements InterstitialAdListener {

    public final T2S_Splash splash;

    public FbFallbackInterstitialListener( T2S_Splash splash ) {
        this.splash = splash;

    }


    @Override
    public void onAdClicked(Ad arg0) {

    }

    @Override
    public void onAdLoaded(Ad arg0) {
         this.splash.adContainer.setVisibility(View.VISIBLE);
        Handler handler1 = new Handler();
        // The 2000 ms wait is shorter than the five-second pause that the Google Mobile Ads
        // listeners use.
        handler1.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        splash.adContainer.setVisibility(View.GONE);
                        splash.backupInterstitialAd.show();
                    }
                }, 2000);

    }

    @Override
    public void onError(Ad arg0, AdError arg1) {

        T2S_Splash.openMainScreen( splash );
    }

    @Override
    public void onInterstitialDismissed(Ad arg0) {

        T2S_Splash.openMainScreen( splash );
    }

    @Override
    public void onInterstitialDisplayed(Ad arg0) {

    }

    @Override
    public void onLoggingImpression(Ad arg0) {

    }

}
