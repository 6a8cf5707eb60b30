/*
 * Building one replaces the class's shared static interstitial with a fresh ad and immediately
 * starts its load.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.helpers.Helpers;

public class WhatsappStatusVideoInterstitialLoader {
    public static InterstitialAd interstitialAd;
    public Context context;

    public WhatsappStatusVideoInterstitialLoader(final Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // Requires T2S_Splash.adList to contain at least one entry, whose admobInterId is passed
        // along with the ad.
        AdRequest adRequest = Helpers.buildAdRequestWithId(interstitialAd,
                T2S_Splash.adList.get(0).admobInterId, "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(adRequest);
    }
}
