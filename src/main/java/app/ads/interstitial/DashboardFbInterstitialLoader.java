/*
 * Keeps one Google interstitial in a static field shared by every instance and caller. The
 * constructor replaces it with a new ad for the first adList entry's admobInterId and then loads
 * it.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.helpers.Helpers;

public class DashboardFbInterstitialLoader {
    public static InterstitialAd interstitialAd;
    public Context context;

    public DashboardFbInterstitialLoader(final Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // The unit id has to be set before loadAd runs. T2S_Splash.adList must already hold an
        // entry.
        interstitialAd.setAdUnitId(T2S_Splash.adList.get(0).admobInterId);
        loadInterstitial();
    }

    /**
     * Reloads whichever ad was constructed last, and throws NullPointerException if no constructor
     * has run yet.
     */
    public static void loadInterstitial() {
        AdRequest adRequest = Helpers.buildTestAdRequest("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(adRequest);
    }
}
