/*
 * Reacts when the dashboard's WhatsApp AdMob interstitial closes by reading the host fragment's
 * whatsappAdCloseAction and carrying out the matching step. That step is the promo dialog, a
 * stories screen or the WhatsApp folder. It then requests a new ad for the shared static
 * interstitial so the next tap has one ready.
 */
package app.dashboard;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.SavedStoriesActivity;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.RecentStoriesActivity;

import app.ads.interstitial.DashboardWhatsappInterstitialLoader;

public class WhatsappAdmobAdListener extends AdListener {

    public final DownloaderFragment host;

    public WhatsappAdmobAdListener(DownloaderFragment host) {
        this.host = host;
    }

    /**
     * Left empty; showing is decided elsewhere.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        // Code map: 1 and 8 promo "whatsapp_open"; 2, 4 and 6 RecentStoriesActivity; 3 and 7
        // SavedStoriesActivity; 5 openWhatsappFolder. Any other value does nothing except reload.
        if(host.whatsappAdCloseAction == 1){
            host.showPromoDialog("whatsapp_open");
        } else if(host.whatsappAdCloseAction == 2){
            Intent intent = new Intent(host.context, RecentStoriesActivity.class);
            host.startActivity(intent);
        } else if(host.whatsappAdCloseAction == 3){
            Intent intent = new Intent(host.context, SavedStoriesActivity.class);
            // Passes "whatsapp" under "statusdata" to SavedStoriesActivity.
            intent.putExtra("statusdata","whatsapp");
            host.startActivity(intent);
        } else if(host.whatsappAdCloseAction == 4){
            Intent intent = new Intent(host.context, RecentStoriesActivity.class);
            host.startActivity(intent);
        } else if(host.whatsappAdCloseAction == 5){
            host.openWhatsappFolder();
        } else if(host.whatsappAdCloseAction == 6){
            Intent intent = new Intent(host.context, RecentStoriesActivity.class);
            host.startActivity(intent);
        } else if(host.whatsappAdCloseAction == 7){
            Intent intent = new Intent(host.context, SavedStoriesActivity.class);
            intent.putExtra("statusdata","whatsapp");
            host.startActivity(intent);
        } else if(host.whatsappAdCloseAction == 8){
            host.showPromoDialog("whatsapp_open");
        }
        // Runs after every branch, since an AdMob interstitial must load again after each show.
        DashboardWhatsappInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }
}
