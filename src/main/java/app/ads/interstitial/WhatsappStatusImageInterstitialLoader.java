/*
 * A new instance overwrites the static interstitial shared across all users of the class and
 * begins loading the new ad straight away.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.helpers.Helpers;

public class WhatsappStatusImageInterstitialLoader {
    public static InterstitialAd interstitialAd;
    public Context context;

    public WhatsappStatusImageInterstitialLoader(final Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // Hands the new ad and the first adList entry's admobInterId to the helper. adList must
        // hold an entry.
        AdRequest adRequest = Helpers.buildAdRequestWithId(interstitialAd,
                T2S_Splash.adList.get(0).admobInterId, "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(adRequest);
    }
}
