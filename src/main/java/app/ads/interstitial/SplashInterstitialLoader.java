package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.helpers.Helpers;

/**
 * The only loader using the splash unit (admobSplashInterId) rather than admobInterId.
 * Constructing replaces the shared static ad and starts loading at once.
 */
public class SplashInterstitialLoader {
    public static InterstitialAd interstitialAd;
    public Context context;

    public SplashInterstitialLoader(final Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // adList must hold at least one entry, or get(0) throws IndexOutOfBoundsException.
        AdRequest adRequest = Helpers.buildAdRequestWithId(interstitialAd,
                T2S_Splash.adList.get(0).admobSplashInterId, "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(adRequest);
    }
}
