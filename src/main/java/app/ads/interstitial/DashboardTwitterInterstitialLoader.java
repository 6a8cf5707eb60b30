/*
 * One Google interstitial lives in a static field shared by every instance. Constructing swaps in
 * a new ad using the first adList entry's admobInterId and loads it right away.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.helpers.Helpers;

public class DashboardTwitterInterstitialLoader {
    public static InterstitialAd interstitialAd;
    public Context context;

    public DashboardTwitterInterstitialLoader(final Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // Set before any loadAd call. This needs at least one entry in T2S_Splash.adList.
        interstitialAd.setAdUnitId(T2S_Splash.adList.get(0).admobInterId);
        loadInterstitial();
    }

    /**
     * Reloads the most recently built ad. Before the first construction the field is null, and
     * this throws NullPointerException.
     */
    public static void loadInterstitial() {
        AdRequest adRequest = Helpers.buildTestAdRequest("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(adRequest);
    }
}
