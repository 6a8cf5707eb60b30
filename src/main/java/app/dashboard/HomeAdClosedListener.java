/*
 * Carries out the action deferred behind a dashboard interstitial once it closes. The
 * DownloaderFragment's fbAdCloseAction code selects a promo dialog, one of the fb screens, a
 * fragment helper, or finishing the host activity. Intents are built from the fragment's context
 * field and started through the fragment, so it must still be attached to an activity. After the
 * chosen action, and for every code, the static interstitial in DashboardFbInterstitialLoader is
 * asked to load a new ad for the next show.
 */
package app.dashboard;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabycopylink.FbCoplinkMainactivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbGalleryActivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;

import app.ads.interstitial.DashboardFbInterstitialLoader;

public class HomeAdClosedListener extends AdListener {
    public final DownloaderFragment fragment;

    public HomeAdClosedListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        // Handle ad closed event based on adCloseAction
        if (fragment.fbAdCloseAction == 1) {
            fragment.showPromoDialog("fb_open_btm");
        } else if (fragment.fbAdCloseAction == 2) {
            fragment.showPromoDialog("fb_open_btm");
        } else if (fragment.fbAdCloseAction == 3) {
            fragment.showPromoDialog("fb_status");
        } else if (fragment.fbAdCloseAction == 4) {
            Intent intent = new Intent(fragment.context, FbCoplinkMainactivity.class);
            fragment.startActivity(intent);
        } else if (fragment.fbAdCloseAction == 5) {
            fragment.showPromoDialog("fb_video_download");
        } else if (fragment.fbAdCloseAction == 6) {
            Intent intent = new Intent(fragment.context, FbGalleryActivity.class);
            fragment.startActivity(intent);
        } else if (fragment.fbAdCloseAction == 7) {
            Intent intent = new Intent(fragment.context, FB_MainActivity.class);
            fragment.startActivity(intent);
        } else if (fragment.fbAdCloseAction == 8) {
            // Code 8 calls the fragment's openFallback. The activity-side listener instead calls
            // setupDialog for this code.
            fragment.openFallback();
        } else if (fragment.fbAdCloseAction == 9) {
            Intent intent = new Intent(fragment.context, FB_MainActivity.class);
            fragment.startActivity(intent);
        } else if (fragment.fbAdCloseAction == 10) {
            Intent intent = new Intent(fragment.context, FbCoplinkMainactivity.class);
            fragment.startActivity(intent);
        } else if (fragment.fbAdCloseAction == 11) {
            fragment.openFbDownloads();
        } else if (fragment.fbAdCloseAction == 12) {
            fragment.openFbDownloads();
        } else if (fragment.fbAdCloseAction == 13) {
            Intent intent = new Intent(fragment.context, FbGalleryActivity.class);
            fragment.startActivity(intent);
        } else if (fragment.fbAdCloseAction == 14) {
            // Code 14 only finishes the host activity and starts nothing in its place.
            // DownloaderAdClosedListener, by contrast, relaunches DownloaderMain_Activity.
            fragment.getActivity().finish();
        }

        // Reload interstitial ad
        DashboardFbInterstitialLoader.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    @Override
    public void onAdLoaded() {}
}
