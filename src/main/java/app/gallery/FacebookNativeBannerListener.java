/*
 * Fills the gallery activity's native banner container once a Facebook Audience Network banner ad
 * loads. The activity owns both the ad and the views. The listener first checks that the loaded ad
 * is the one the activity currently holds. It then inflates the banner layout into the container,
 * adds the AdChoices view, binds the text and call-to-action, and registers the views for clicks.
 * The other callbacks have no effect.
 */
package app.gallery;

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
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbGalleryActivity;

import java.util.ArrayList;

import app.helpers.Helpers;

public class FacebookNativeBannerListener implements NativeAdListener {

    public final FbGalleryActivity activity;

    public FacebookNativeBannerListener(FbGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // Callbacks for any ad other than the activity's current one, or when the activity holds
        // none, are ignored, so an ad that has been replaced cannot fill the container.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }

        // Inflate Native Banner Ad into Container
        nativeBannerAd.unregisterView();
        // unregisterView drops the ad's earlier view bindings before it is tied to the freshly
        // inflated layout; the container and inflated view are stored on the activity, so its
        // nativeAdLayout and adView fields point at the current views.
        activity.nativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
        // Inflated with attachToRoot false and added explicitly on the next line; the layout's
        // root must be a LinearLayout or this cast fails.
        activity.adView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.t2s_fb_ntv_bnr, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(activity.adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) activity.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
        // Clearing the container first keeps a single AdOptionsView, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView title = (TextView) activity.adView.findViewById(R.id.native_ad_title);
        TextView socialContext = (TextView) activity.adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) activity.adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView iconView = (AdIconView) activity.adView.findViewById(R.id.native_icon_view);
        Button callToAction = (Button) activity.adView.findViewById(R.id.native_ad_call_to_action);

        // Fill the texts and collect the views that react to clicks
        ArrayList clickableViews = Helpers.setTextAndCollect(sponsoredLabel,
                Helpers.bindNativeAd(callToAction,
                        !Helpers.bindCallToAction(nativeBannerAd, callToAction) ? View.INVISIBLE : View.VISIBLE,
                        nativeBannerAd, title, socialContext),
                title, callToAction);
        // The helper chain above runs innermost first. bindCallToAction's boolean sets the button
        // INVISIBLE when false and VISIBLE when true. bindNativeAd takes that visibility together
        // with the ad, title and social context. setTextAndCollect then returns the views that are
        // registered here as clickable, with iconView passed as the ad's icon view.
        nativeBannerAd.registerViewForInteraction(activity.adView, iconView, clickableViews);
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
}
