package app.dashboard;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbGalleryActivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabycopylink.FbCoplinkMainactivity;

import app.ads.interstitial.InterstitialLoaderCharlie;

/**
 * Runs after an interstitial closes and carries out the step the fragment stored in adCloseAction
 * before showing it. Codes outside 1 to 14 do nothing, but the ad is still reloaded below.
 */
public class HomeAdClosedListener extends AdListener {
    public final DownloaderFragment fragment;

    public HomeAdClosedListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        // Handle ad closed event based on adCloseAction
        if (fragment.adCloseAction == 1) {
            // Codes 1 and 2 log the same event, and several pairs share a target: 4 and 10, 6 and
            // 13, 7 and 9, 11 and 12.
            fragment.logEvent("fb_open_btm");
        } else if (fragment.adCloseAction == 2) {
            fragment.logEvent("fb_open_btm");
        } else if (fragment.adCloseAction == 3) {
            fragment.logEvent("fb_status");
        } else if (fragment.adCloseAction == 4) {
            Intent intent = new Intent(fragment.hostContext, FbCoplinkMainactivity.class);
            fragment.startActivity(intent);
        } else if (fragment.adCloseAction == 5) {
            fragment.logEvent("fb_video_download");
        } else if (fragment.adCloseAction == 6) {
            Intent intent = new Intent(fragment.hostContext, FbGalleryActivity.class);
            fragment.startActivity(intent);
        } else if (fragment.adCloseAction == 7) {
            Intent intent = new Intent(fragment.hostContext, FB_MainActivity.class);
            fragment.startActivity(intent);
        } else if (fragment.adCloseAction == 8) {
            fragment.showSavedContent();
        } else if (fragment.adCloseAction == 9) {
            Intent intent = new Intent(fragment.hostContext, FB_MainActivity.class);
            fragment.startActivity(intent);
        } else if (fragment.adCloseAction == 10) {
            Intent intent = new Intent(fragment.hostContext, FbCoplinkMainactivity.class);
            fragment.startActivity(intent);
        } else if (fragment.adCloseAction == 11) {
            fragment.showNextScreen();
        } else if (fragment.adCloseAction == 12) {
            fragment.showNextScreen();
        } else if (fragment.adCloseAction == 13) {
            Intent intent = new Intent(fragment.hostContext, FbGalleryActivity.class);
            fragment.startActivity(intent);
        } else if (fragment.adCloseAction == 14) {
            fragment.getActivity().finish();
        }

        // Reload interstitial ad
        InterstitialLoaderCharlie.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    @Override
    public void onAdLoaded() {}
}
