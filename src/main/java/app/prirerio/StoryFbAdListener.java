/*
 * Listener for a Facebook native banner ad on the story screen. When the ad loads, it inflates a
 * banner layout into the activity's container, places the ad-choices view, fills the text and
 * button through Helpers, and registers the clickable views. The activity's bannerAd, adLayout and
 * adContainer fields are read and written here, so this listener and the activity share that
 * state. The other ad callbacks do nothing.
 */
package app.prirerio;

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
import com.dorberia.cuko.thedownloader.fbdownloader.FB_StoryActivity;

import java.util.ArrayList;

import app.helpers.Helpers;

public class StoryFbAdListener implements NativeAdListener {

    public final FB_StoryActivity activity;

    public StoryFbAdListener(FB_StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAd nativeBannerAd = activity.bannerAd;
        // Proceeds only for the banner the activity currently holds. Any other ad object, or a
        // null field, is ignored.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            // Drops earlier view registrations so the ad can bind to the fresh layout.
            nativeBannerAd.unregisterView();
            activity.adLayout = activity.findViewById(R.id.native_banner_ad_container);

            // attachToRoot is false, so the returned view is the layout root, castable to
            // LinearLayout. It is attached on the following line.
            activity.adContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.t2s_fb_ntv_bnr, activity.adLayout, false);

            activity.adLayout.addView(activity.adContainer);

            RelativeLayout adChoicesContainer = activity.adContainer.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.adLayout);
            adChoicesContainer.removeAllViews();
            // Removes whatever the ad-choices slot already contains, then inserts the options view
            // at index 0.
            adChoicesContainer.addView(adOptionsView, 0);

            TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIcon = activity.adContainer.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);

            boolean isCallToActionBound = Helpers.bindCallToAction(nativeBannerAd, nativeAdCallToAction);
            // The button is VISIBLE if bindCallToAction returns true, and INVISIBLE, still keeping
            // its space, if not. Helpers returns the views that should accept clicks.
            ArrayList<View> clickableViews = Helpers.setTextAndCollect(sponsoredLabel, Helpers.bindNativeAd(nativeAdCallToAction, isCallToActionBound ? View.VISIBLE : View.INVISIBLE, nativeBannerAd, nativeAdTitle, nativeAdSocialContext), nativeAdTitle, nativeAdCallToAction);

            // Registers the container and icon, so taps on the collected views go to the ad.
            nativeBannerAd.registerViewForInteraction(activity.adContainer, nativeAdIcon, clickableViews);

        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
