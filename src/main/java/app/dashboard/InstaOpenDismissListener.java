/*
 * Maps the fragment's instaAdAction code to one step when an interstitial closes. Codes 1 to 3
 * open the promo dialog, 8 shows the options, and 14 finishes the host activity. Codes 4 to 7 and
 * 9 to 13 start one of five activities. Any other value, including 0, does nothing, so the code
 * must be set on the fragment before the ad shows, as InstaLoginClickListener does with 2.
 */
package app.dashboard;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioGalleryActivity;
import com.dorberia.cuko.thedownloader.instadownloader.WebloginInsta;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.HomeActivity;
import com.dorberia.cuko.thedownloader.instadownloader.InstaMediaGallery.InstaMediaGalleryActivity;

/**
 * Runs follow-ups after an interstitial closes, chosen by fragment.instaAdAction. Unlike
 * InterstitialDismissHandler, it does not request a new ad.
 */
public class InstaOpenDismissListener implements InterstitialAdListener {
    public final DownloaderFragment fragment;
    public InstaOpenDismissListener(DownloaderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Code 1 uses the "insta_open_btm" key, while codes 2 and 3 both use "insta_open".
        if (fragment.instaAdAction == 1) {
            fragment.showPromoDialog("insta_open_btm");
        } else if (fragment.instaAdAction == 2) {
            fragment.showPromoDialog("insta_open");
        }else if (fragment.instaAdAction == 3) {
            fragment.showPromoDialog("insta_open");
        } else if (fragment.instaAdAction == 4) {
            // Codes 4 and 11, 5 and 12, 6 and 13, and 7 and 9 each lead to the same activity.
            fragment.startActivity(new Intent(fragment.context, HomeActivity.class));
        } else if (fragment.instaAdAction == 5) {
            fragment.startActivity(new Intent(fragment.context, WelbeRioGalleryActivity.class));
        } else if (fragment.instaAdAction == 6) {
            fragment.startActivity(new Intent(fragment.context, InstaMediaGalleryActivity.class));
        } else if (fragment.instaAdAction == 7) {
            fragment.startActivity(new Intent(fragment.context, Insta_MainActivity.class));
        } else if (fragment.instaAdAction == 8) {
            fragment.showInstaOptions();
        } else if (fragment.instaAdAction == 9) {
            fragment.startActivity(new Intent(fragment.context, Insta_MainActivity.class));
        } else if (fragment.instaAdAction == 10) {
            Intent i = new Intent(fragment.context, WebloginInsta.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing WebloginInsta in the task to the top and
            // finishes the activities above it, instead of stacking a second instance.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(i);
        } else if (fragment.instaAdAction == 11) {
            fragment.startActivity(new Intent(fragment.context, HomeActivity.class));
        } else if (fragment.instaAdAction == 12) {
            fragment.startActivity(new Intent(fragment.context, WelbeRioGalleryActivity.class));
        } else if (fragment.instaAdAction == 13) {
            fragment.startActivity(new Intent(fragment.context, InstaMediaGalleryActivity.class));
        } else if (fragment.instaAdAction == 14) {
            // Sets the enter_signin and exit_main transition, then finish() closes the fragment's
            // host activity instead of starting a new screen.
            fragment.getActivity().overridePendingTransition(R.anim.enter_signin, R.anim.exit_main);

            fragment.getActivity().finish();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
