/*
 * Lays out a Facebook native banner ad inside the gallery activity once it loads. onAdLoaded first
 * checks that the ad is the activity's current nativeBannerAd. It then inflates the banner layout
 * into native_banner_ad_container, adds the ad-choices view, fills the text fields and the
 * call-to-action button, and registers the clickable views. The container and the inflated layout
 * are written back into the activity's nativeAdLayout and bannerContainer fields. Errors and the
 * other callbacks are ignored, so the container stays as it was.
 */
package app.story.gallery;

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
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioGalleryActivity;

import java.util.ArrayList;

import app.helpers.Helpers;

public class NativeBannerAdListener implements NativeAdListener {
    public final WelbeRioGalleryActivity activity;

    public NativeBannerAdListener(WelbeRioGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // A load callback for an ad other than the activity's current one, or arriving after the
        // field was cleared, is dropped.
        if (nativeBannerAd == null || nativeBannerAd != ad)
            return;

        // Clears earlier view registrations before the new views are registered below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        activity.nativeAdLayout = activity.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);

        // Inflate the Ad view.
        activity.bannerContainer = (LinearLayout) inflater.inflate(R.layout.t2s_fb_ntv_bnr, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(activity.bannerContainer);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = activity.bannerContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
        // Cleared first so the options view is the container's only child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView adTitle = activity.bannerContainer.findViewById(R.id.native_ad_title);
        TextView adSocialContext = activity.bannerContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.bannerContainer.findViewById(R.id.native_ad_sponsored_label);
        AdIconView adIconView = activity.bannerContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = activity.bannerContainer.findViewById(R.id.native_ad_call_to_action);

        // The call to action is hidden when the ad has none
        ArrayList clickableViews = Helpers.setTextAndCollect(sponsoredLabel,
                Helpers.bindNativeAd(nativeAdCallToAction,
                        !Helpers.bindCallToAction(nativeBannerAd, nativeAdCallToAction) ? View.INVISIBLE : View.VISIBLE,
                        nativeBannerAd, adTitle, adSocialContext),
                adTitle, nativeAdCallToAction);

        // Registering the clickable elements
        nativeBannerAd.registerViewForInteraction(activity.bannerContainer, adIconView, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
