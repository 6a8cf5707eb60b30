/*
 * When the AdMob ad this listener is set on closes, it sends the user on from the held
 * T2S_Start_Act to DownloaderMain_Activity. It then starts loading a new interstitial into
 * IntroAndStartInterstitialLoader's shared static ad, so that one is ready for next time. The
 * activity is set once by the constructor.
 */
package ads.splash;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Start_Act;

import app.ads.interstitial.IntroAndStartInterstitialLoader;

public class AdClosedListener extends AdListener {
    public final T2S_Start_Act activity;

    public AdClosedListener(T2S_Start_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(this.activity, DownloaderMain_Activity.class);
        // CLEAR_TOP finishes any activities above an existing DownloaderMain_Activity in the task
        // rather than stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);

        // Request a new interstitial
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        // Reloads IntroAndStartInterstitialLoader's static ad, so it must be constructed first or this
        // throws NullPointerException.
        IntroAndStartInterstitialLoader.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded() {

    }
}
