/*
 * Each construction replaces the static interstitial shared by all callers and starts loading it.
 * AdClosedListener later reloads this same field, so one instance must exist before that listener
 * fires.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.helpers.Helpers;

public class IntroAndStartInterstitialLoader {
    public static InterstitialAd interstitialAd;
    public Context context;

    public IntroAndStartInterstitialLoader(final Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // Passes the new ad and the first adList entry's admobInterId, so adList needs an entry.
        AdRequest adRequest = Helpers.buildAdRequestWithId(interstitialAd,
                T2S_Splash.adList.get(0).admobInterId, "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(adRequest);
    }
}
