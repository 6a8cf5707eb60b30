/*
 * Draws a native banner ad into the saved-media screen when one finishes loading. onAdLoaded first
 * checks that the loaded ad is the one the activity currently holds in nativeBannerAd. It then
 * inflates a banner layout into native_banner_ad_container, adds the ad-choices icon, and fills in
 * the title, social context, sponsored label and call-to-action through Helpers. Finally it
 * registers the container for clicks. The listener keeps no state of its own: it reads and writes
 * fields on SavedMediaActivity.
 */
package app.instagram.gallery2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedMediaActivity;

import java.util.ArrayList;

import app.helpers.Helpers;

public class FacebookBannerListener implements NativeAdListener {

    public final SavedMediaActivity activity;

    public FacebookBannerListener(SavedMediaActivity activity) { this.activity = activity; }

    /**
     * Load failures are ignored here, so no banner view is added to the container.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        // Ad failed to load
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Check if nativeBannerAd is not null and that the ad is loaded in nativeBannerAd
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            // Callbacks from an ad that the activity no longer holds are dropped, so only the
            // current banner gets drawn.
            return;
        }

        // Unregister last ad from nativeBannerAd
        activity.nativeBannerAd.unregisterView();

        // Add the AdChoices icon
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The container and the inflated banner are stored back on the activity, and the inflated
        // layout is attached to native_banner_ad_container right away.
        activity.nativeAdLayout = activity.findViewById(R.id.native_banner_ad_container);
        activity.adContainer = (LinearLayout) inflater.inflate(R.layout.t2s_fb_ntv_bnr, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(activity.adContainer);
        RelativeLayout adChoicesContainer = activity.adContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdLayout);
        // The choices container is cleared before the icon is inserted at index 0, so repeated
        // loads into the same layout leave a single icon.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata
        TextView adTitle = activity.adContainer.findViewById(R.id.native_ad_title);
        TextView adSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = activity.adContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text
        ArrayList clickableViews = Helpers.setTextAndCollect(sponsoredLabel, Helpers.bindNativeAd(nativeAdCallToAction, (Helpers.bindCallToAction(activity.nativeBannerAd, nativeAdCallToAction) ? View.VISIBLE : View.INVISIBLE), activity.nativeBannerAd, adTitle, adSocialContext), adTitle, nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        activity.nativeBannerAd.registerViewForInteraction(activity.adContainer, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
