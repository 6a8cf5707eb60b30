/*
 * Fills FB_savedStoryActivity's native banner slot once its NativeBannerAd loads. onAdLoaded
 * inflates the banner layout into the activity's container and adds the ad options view. It binds
 * title, social context, sponsored label and call-to-action through Helpers, then registers the
 * views with the ad so clicks and impressions are tracked. Other callbacks do nothing, so a failed
 * load leaves the slot empty.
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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_savedStoryActivity;

import java.util.ArrayList;

import app.helpers.Helpers;

public class NativeBannerAdListener implements NativeAdListener {

    public final FB_savedStoryActivity activity;

    public NativeBannerAdListener(FB_savedStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAd ad2 = activity.bannerAd;
        // Only a load for the activity's current banner is rendered; a callback from another
        // NativeBannerAd, or with no banner set, is ignored.
        if (ad2 != null && ad2 == ad) {
            // Clears any earlier view registration before new views are registered below.
            ad2.unregisterView();
            activity.adLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
            // Inflated with attachToRoot false and then added explicitly, so the layout params
            // come from adLayout.
            LinearLayout adView = activity.adContainer = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.t2s_fb_ntv_bnr, activity.adLayout, false);
            activity.adLayout.addView(adView);
            RelativeLayout adChoicesContainer = (RelativeLayout) activity.adContainer.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, ad2, activity.adLayout);
            // Emptied first so only one AdOptionsView sits in the container.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            TextView titleView = (TextView) activity.adContainer.findViewById(R.id.native_ad_title);
            TextView socialContextView = (TextView) activity.adContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = (TextView) activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
            AdIconView iconView = (AdIconView) activity.adContainer.findViewById(R.id.native_icon_view);
            Button callToAction = (Button) activity.adContainer.findViewById(R.id.native_ad_call_to_action);
            // The call-to-action is VISIBLE when bindCallToAction returns true and INVISIBLE
            // otherwise; the list built here becomes the clickable views passed to
            // registerViewForInteraction.
            ArrayList clickableViews = Helpers.setTextAndCollect(sponsoredLabel,
                    Helpers.bindNativeAd(callToAction,
                            !Helpers.bindCallToAction(ad2, callToAction) ? View.INVISIBLE : View.VISIBLE,
                            ad2, titleView, socialContextView),
                    titleView, callToAction);
            ad2.registerViewForInteraction(activity.adContainer, iconView, clickableViews);
        }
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
