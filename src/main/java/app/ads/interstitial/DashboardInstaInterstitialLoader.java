/*
 * Holds a single Google interstitial in a static field that all callers share. Each construction
 * swaps in a new ad for the first adList entry's admobInterId and starts loading it.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.helpers.Helpers;

public class DashboardInstaInterstitialLoader {
    public static InterstitialAd interstitialAd;
    public Context context;

    public DashboardInstaInterstitialLoader(final Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // Must come before loadAd, and adList must be non-empty at this point.
        interstitialAd.setAdUnitId(T2S_Splash.adList.get(0).admobInterId);
        loadInterstitial();
    }

    /**
     * Reloads the ad built most recently. interstitialAd is still null, and this throws, until the
     * constructor has run once.
     */
    public static void loadInterstitial() {
        AdRequest adRequest = Helpers.buildTestAdRequest("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(adRequest);
    }
}
