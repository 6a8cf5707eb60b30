/*
 * Keeps one Google interstitial in a static field shared by all instances. The constructor
 * replaces it with a new ad for the first adList entry's admobInterId and loads it, and
 * loadInterstitial can load again later.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.helpers.Helpers;

public class FbGalleryStatusVideoInterstitialLoader {
    public static InterstitialAd interstitialAd;
    public Context context;

    public FbGalleryStatusVideoInterstitialLoader(final Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // The unit id is set before loadAd, and adList must hold at least one entry.
        interstitialAd.setAdUnitId(T2S_Splash.adList.get(0).admobInterId);
        loadInterstitial();
    }

    /**
     * Reloads whichever ad was constructed last, and throws NullPointerException if none has been
     * constructed yet.
     */
    public static void loadInterstitial() {
        AdRequest adRequest = Helpers.buildTestAdRequest("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(adRequest);
    }
}
