/*
 * Follows the same flow as AdmobFallbackInterstitialListener but is used when the tap-to-start ad
 * is on. A loaded Google Mobile Ads interstitial reveals the splash's ad container, and five
 * seconds later the container is hidden and the ad shown. Closing the ad or a failed load calls
 * openNextScreen instead of openMainScreen.
 */
package ads.splash;

import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

public class AdmobInterstitialListener extends AdListener {

    public final T2S_Splash splash;

    public AdmobInterstitialListener( T2S_Splash splash ) {
        this.splash = splash;
    }

    @Override
    public void onAdClosed() {
        T2S_Splash.openNextScreen( this.splash );
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);

        T2S_Splash.openNextScreen( this.splash );
    }

    @Override
    public void onAdLoaded() {

        this.splash.adContainer.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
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
