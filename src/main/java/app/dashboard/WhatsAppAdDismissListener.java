/*
 * Dismissal listener for the activity's status-section interstitial. It performs the step named by
 * whatsappAdAction: opening RecentStoriesActivity, opening SavedStoriesActivity with "statusdata"
 * set to "whatsapp", or showing the promo or menu dialog. It then starts loading the next ad, and
 * every other callback is empty.
 */
package app.dashboard;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.SavedStoriesActivity;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.RecentStoriesActivity;

public class WhatsAppAdDismissListener implements InterstitialAdListener {
    public final DownloaderMain_Activity activity;

    public WhatsAppAdDismissListener(DownloaderMain_Activity activity) {
        this.activity = activity;
    }

    // Continues with the pending action, then loads the next interstitial
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Values 1 to 8 are handled, with repeats: 1 and 8 show the same promo, 2, 4 and 6 open
        // recent stories, and 3 and 7 open saved stories. Any other value runs no step but still
        // reaches the reload below.
        if (activity.whatsappAdAction == 1) {
            activity.showPromoDialog("whatsapp_open");
        } else if (activity.whatsappAdAction == 2) {
            Intent intent = new Intent(activity, RecentStoriesActivity.class);
            activity.startActivity(intent);
        } else if (activity.whatsappAdAction == 3) {
            Intent intent = new Intent(activity, SavedStoriesActivity.class);
            intent.putExtra("statusdata", "whatsapp");
            activity.startActivity(intent);
        } else if (activity.whatsappAdAction == 4) {
            Intent intent = new Intent(activity, RecentStoriesActivity.class);
            activity.startActivity(intent);
        } else if (activity.whatsappAdAction == 5) {
            activity.showMenuDialog();
        } else if (activity.whatsappAdAction == 6) {
            Intent intent = new Intent(activity, RecentStoriesActivity.class);
            activity.startActivity(intent);
        } else if (activity.whatsappAdAction == 7) {
            Intent intent = new Intent(activity, SavedStoriesActivity.class);
            intent.putExtra("statusdata", "whatsapp");
            activity.startActivity(intent);
        } else if (activity.whatsappAdAction == 8) {
            activity.showPromoDialog("whatsapp_open");
        }
        // The reload sits outside the if chain, so it runs after every dismissal. It reloads the
        // activity's interstitialAd2 field, not the Ad passed in.
        activity.interstitialAd2.loadAd();
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onError(Ad ad, AdError error) {}

    @Override
    public void onInterstitialDisplayed(Ad ad) {}

    @Override
    public void onAdLoaded(Ad ad) {}
}
