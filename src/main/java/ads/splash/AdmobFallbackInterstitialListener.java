/*
 * Drives a Google Mobile Ads interstitial on the splash screen when the tap-to-start ad is not on.
 * A loaded ad reveals the ad container and is shown after a delay. Closing the ad or a failed load
 * both end at the main screen.
 */
package ads.splash;

import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

public class AdmobFallbackInterstitialListener extends AdListener {

    public final T2S_Splash splash;

    public AdmobFallbackInterstitialListener( T2S_Splash splash ) {
        this.splash = splash;
    }

    @Override
    public void onAdClosed() {
        T2S_Splash.openMainScreen( this.splash );
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);

        T2S_Splash.openMainScreen( this.splash );
    }

    @Override
    public void onAdLoaded() {

        this.splash.adContainer.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        // The 5000 ms delay keeps the container visible for five seconds before it is hidden and
        // the ad is shown.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        splash.adContainer.setVisibility(View.GONE);
                        splash.adConfig.interstitialAd.show();
                    }
                }, 5000);
    }
}
