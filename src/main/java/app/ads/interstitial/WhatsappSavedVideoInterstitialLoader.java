/*
 * Each construction discards the previous shared static interstitial and starts loading a freshly
 * created one in its place.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.helpers.Helpers;

public class WhatsappSavedVideoInterstitialLoader {
    public static InterstitialAd interstitialAd;
    public Context context;

    public WhatsappSavedVideoInterstitialLoader(final Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // Reads admobInterId from adList's first element, so the list has to be non-empty before
        // construction.
        AdRequest adRequest = Helpers.buildAdRequestWithId(interstitialAd,
                T2S_Splash.adList.get(0).admobInterId, "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(adRequest);
    }
}
