/*
 * Audience Network interstitial listener for T2S_Start_Act that acts only on dismissal, starting
 * DownloaderMain_Activity with CLEAR_TOP so that activities above an existing instance are
 * cleared. The display, error, load, click and impression callbacks are empty, so an ad that fails
 * to load never leads to that navigation from here.
 */
package ads.splash;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Start_Act;

public class InterstitialDismissListener implements InterstitialAdListener {

    public final T2S_Start_Act activity;

    public InterstitialDismissListener(final T2S_Start_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        final Intent intent = new Intent(this.activity, DownloaderMain_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }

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
