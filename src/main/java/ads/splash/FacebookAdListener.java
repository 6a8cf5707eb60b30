/*
 * Only the dismiss callback acts; the other five interface callbacks have empty bodies. A failed
 * load or an ad that is never displayed therefore leaves the slider on its current screen.
 */
package ads.splash;

import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Slider;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook interstitial of the intro slides: dismissing it moves on to the permission screen.
 */
public class FacebookAdListener implements InterstitialAdListener {

    public final T2S_Slider slider;

    public FacebookAdListener(T2S_Slider slider) {
        this.slider = slider;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        T2S_Slider.openPermissionScreen(slider);
    }

    /**
     * An error does not call openPermissionScreen.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
