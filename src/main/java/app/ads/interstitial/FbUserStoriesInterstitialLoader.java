/*
 * Every construction overwrites the static interstitial shared across the class with a fresh ad
 * and immediately begins loading it.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.helpers.Helpers;

public class FbUserStoriesInterstitialLoader {
    public static InterstitialAd interstitialAd;
    public Context context;

    public FbUserStoriesInterstitialLoader(final Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // Needs T2S_Splash.adList to hold at least one entry, whose admobInterId goes to the
        // helper with the ad.
        AdRequest adRequest = Helpers.buildAdRequestWithId(interstitialAd,
                T2S_Splash.adList.get(0).admobInterId, "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(adRequest);
    }
}
