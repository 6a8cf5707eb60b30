/*
 * Reacts to the Facebook interstitial being dismissed by running the action named by the
 * fragment's fbNextStep, so the tap that triggered the ad still reaches its destination. The click
 * listeners set fbNextStep before showing the ad. Values 1 to 14 map to a promo dialog, an
 * activity start, a download screen, a fallback or finishing the host activity; any other value
 * does nothing. The ad is reloaded after every dismissal so the next tap can show it.
 */
package app.dashboard;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabycopylink.FbCoplinkMainactivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbGalleryActivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;

/** Continues the pending Facebook action once the Facebook interstitial is dismissed, then reloads it. */
public class FbInterstitialListener implements InterstitialAdListener {
    public final DownloaderFragment owner;

    public FbInterstitialListener(DownloaderFragment owner) {
        this.owner = owner;
    }

    /**
     * Load failures are ignored; isAdLoaded then stays false, and the click listeners take their
     * no-ad paths.
     */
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

    @Override
    public void onInterstitialDismissed(Ad ad) {
            // Several steps share a destination: 1 and 2, 4 and 10, 6 and 13, 7 and 9, 11 and 12.
            if (owner.fbNextStep == 1) {
                 owner.showPromoDialog("fb_open_btm");
            }
            else if (owner.fbNextStep == 2) {
                 owner.showPromoDialog("fb_open_btm");
            }
            else if (owner.fbNextStep == 3) {
                 owner.showPromoDialog("fb_status");
            }
            else if (owner.fbNextStep == 4) {
                Intent intent = new Intent(owner.context, FbCoplinkMainactivity.class);
                owner.startActivity(intent);
            }
            else if (owner.fbNextStep == 5) {
                 owner.showPromoDialog("fb_video_download");
            }
            else if (owner.fbNextStep == 6) {
                Intent intent = new Intent(owner.context, FbGalleryActivity.class);
                owner.startActivity(intent);
            }  else  if (owner.fbNextStep == 7) {
                Intent intent = new Intent(owner.context , FB_MainActivity.class);
                owner.startActivity(intent);
            }
            else  if (owner.fbNextStep == 8) {
                 owner.openFallback();
            }
            else  if (owner.fbNextStep == 9) {
                Intent intent = new Intent(owner.context , FB_MainActivity.class);
                owner.startActivity(intent);

            }
            else  if (owner.fbNextStep == 10) {
                Intent intent = new Intent(owner.context, FbCoplinkMainactivity.class);
                owner.startActivity(intent);
            }
            else  if (owner.fbNextStep == 11) {
                 owner.openFbDownloads();
            }
            else if (owner.fbNextStep == 12) {
                 owner.openFbDownloads();
            }
            else if (owner.fbNextStep == 13) {
                Intent intent = new Intent(owner.context, FbGalleryActivity.class);
                owner.startActivity(intent);
            }
            else if (owner.fbNextStep == 14) {
                // Step 14 closes the whole host activity, not just the ad.
                owner.getActivity().finish();
            }



        // Runs after every dismissal, whatever the step, so a fresh ad starts loading for the next
        // tap.
        owner.fbInterstitialAd.loadAd();

    }
}
