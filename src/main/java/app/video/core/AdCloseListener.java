package app.video.core;

import com.dorberia.cuko.SplashScreen;
import com.google.android.gms.ads.AdListener;

/**
 * Shows the splash interstitial once it has loaded, and opens the next screen when it is closed
 * or could not be loaded.
 */
public class AdCloseListener extends AdListener {

    public final SplashScreen splashScreen;

    public AdCloseListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onAdLoaded() {
        splashScreen.interstitialAd.show();
    }

    @Override
    public void onAdClosed() {
        SplashScreen.openNextScreen(splashScreen);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        SplashScreen.openNextScreen(splashScreen);
    }
}
