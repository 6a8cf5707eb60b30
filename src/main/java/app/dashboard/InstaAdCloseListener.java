/*
 * Reacts when the dashboard's Instagram interstitial closes by reading the host fragment's
 * instaAdCloseAction and carrying out the matching step. That step is a promo dialog, an Instagram
 * screen, the options view or closing the activity. The code is read only at close time, so
 * whatever value the field holds then decides the route. After any branch it requests a fresh ad
 * for the shared static interstitial so the next tap can show one.
 */
package app.dashboard;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioGalleryActivity;
import com.dorberia.cuko.thedownloader.instadownloader.WebloginInsta;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.HomeActivity;
import com.dorberia.cuko.thedownloader.instadownloader.InstaMediaGallery.InstaMediaGalleryActivity;

import app.ads.interstitial.DashboardInstaInterstitialLoader;

public class InstaAdCloseListener extends AdListener {

    public final DownloaderFragment host;

    public InstaAdCloseListener(DownloaderFragment host) {
        this.host = host;
    }

    /**
     * Nothing happens when loading finishes; showing is decided by the click handlers.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        // Code map: 1 promo "insta_open_btm"; 2 and 3 promo "insta_open"; 4 and 11 HomeActivity; 5
        // and 12 WelbeRioGalleryActivity; 6 and 13 InstaMediaGalleryActivity; 7 and 9
        // Insta_MainActivity; 8 showInstaOptions; 10 WebloginInsta; 14 finishes the activity. Any
        // other value, such as 0, does nothing but still reloads the ad.
        if(host.instaAdCloseAction == 1){
            host.showPromoDialog("insta_open_btm");
        } else if(host.instaAdCloseAction == 2){
            host.showPromoDialog("insta_open");
        } else if(host.instaAdCloseAction == 3){
            host.showPromoDialog("insta_open");
        } else if(host.instaAdCloseAction == 4){
            Intent intent = new Intent(host.context, HomeActivity.class);
            host.startActivity(intent);
        } else if(host.instaAdCloseAction == 5){
            Intent intent = new Intent(host.context, WelbeRioGalleryActivity.class);
            host.startActivity(intent);
        } else if(host.instaAdCloseAction == 6){
            Intent intent = new Intent(host.context, InstaMediaGalleryActivity.class);
            host.startActivity(intent);
        } else if(host.instaAdCloseAction == 7){
            Intent intent = new Intent(host.context, Insta_MainActivity.class);
            host.startActivity(intent);
        } else if(host.instaAdCloseAction == 8){
            host.showInstaOptions();
        } else if(host.instaAdCloseAction == 9){
            Intent intent = new Intent(host.context, Insta_MainActivity.class);
            host.startActivity(intent);
        } else if(host.instaAdCloseAction == 10){
            Intent intent = new Intent(host.context, WebloginInsta.class);
            // With CLEAR_TOP, if WebloginInsta is already in the task, the activities above it are
            // closed and that instance is reused rather than a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
        } else if(host.instaAdCloseAction == 11){
            Intent intent = new Intent(host.context, HomeActivity.class);
            host.startActivity(intent);
        } else if(host.instaAdCloseAction == 12){
            Intent intent = new Intent(host.context, WelbeRioGalleryActivity.class);
            host.startActivity(intent);
        } else if(host.instaAdCloseAction == 13){
            Intent intent = new Intent(host.context, InstaMediaGalleryActivity.class);
            host.startActivity(intent);
        } else if(host.instaAdCloseAction == 14){
            // Applies the enter_signin/exit_main animation pair to the transition as the host
            // activity finishes.
            host.getActivity().overridePendingTransition(R.anim.enter_signin, R.anim.exit_main);
            host.getActivity().finish();
        }
        // Runs after every branch, because an AdMob interstitial can be shown only once and must
        // load again before the next show.
        DashboardInstaInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }
}
