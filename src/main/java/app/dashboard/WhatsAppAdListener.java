/*
 * Facebook interstitial listener for the WhatsApp entries of the downloader fragment. When the ad
 * is dismissed, it reads whatsappAdAction, set on the fragment before the ad was shown, performs
 * the matching navigation, and then requests the next ad. Load, click, impression, display and
 * error callbacks are empty, so a failed ad triggers none of these actions.
 */
package app.dashboard;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.SavedStoriesActivity;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.RecentStoriesActivity;

/**
 * After the WhatsApp interstitial closes, runs the pending action and loads the next ad.
 */
public class WhatsAppAdListener implements InterstitialAdListener {

    private final DownloaderFragment fragment;

    public WhatsAppAdListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onAdLoaded(Ad ad) {}

    @Override public void onAdClicked(Ad ad) {}

    @Override public void onLoggingImpression(Ad ad) {}

    @Override public void onError(Ad ad, AdError adError) {}

    @Override public void onInterstitialDisplayed(Ad ad) {}

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Codes 1 and 8 show the "whatsapp_open" promo dialog, 2, 4 and 6 start
        // RecentStoriesActivity, 3 and 7 start SavedStoriesActivity, and 5 opens the WhatsApp
        // folder; any other value does nothing.
        if (fragment.whatsappAdAction == 1) {
            fragment.showPromoDialog("whatsapp_open");
        } else if (fragment.whatsappAdAction == 2) {
            Intent mIntent = new Intent(fragment.context, RecentStoriesActivity.class);
            fragment.startActivity(mIntent);
        } else if (fragment.whatsappAdAction == 3) {
            Intent mIntent = new Intent(fragment.context, SavedStoriesActivity.class);
            // SavedStoriesActivity receives "whatsapp" under the "statusdata" extra, so it knows
            // which source's saved statuses to show; codes 3 and 7 both pass it.
            mIntent.putExtra("statusdata", "whatsapp");
            fragment.startActivity(mIntent);
        } else if (fragment.whatsappAdAction == 4) {
            Intent mIntent = new Intent(fragment.context, RecentStoriesActivity.class);
            fragment.startActivity(mIntent);
        } else if (fragment.whatsappAdAction == 5) {
            fragment.openWhatsappFolder();
        } else if (fragment.whatsappAdAction == 6) {
            Intent mIntent = new Intent(fragment.context, RecentStoriesActivity.class);
            fragment.startActivity(mIntent);
        } else if (fragment.whatsappAdAction == 7) {
            Intent mIntent = new Intent(fragment.context, SavedStoriesActivity.class);
            mIntent.putExtra("statusdata", "whatsapp");
            fragment.startActivity(mIntent);
        } else if (fragment.whatsappAdAction == 8) {
            fragment.showPromoDialog("whatsapp_open");
        }
        // Called after every dismissal, including unmatched codes, so another ad is loading for
        // the next WhatsApp tap.
        fragment.whatsappInterstitialAd.loadAd();
    }
}
