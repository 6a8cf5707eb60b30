/*
 * Fills the gallery activity's native banner container when a Facebook native banner finishes
 * loading. The ad and the inflated row are held in the activity's fields nativeBannerAd,
 * nativeAdLayout and nativeAdView, which this listener reads and replaces. Because of that, a
 * later load swaps the old row out instead of adding a second one. After inflating the row, it
 * adds the AdChoices view and binds the text and call-to-action through Helpers. Finally it
 * registers the row with the ad so the SDK can track taps and impressions.
 */
package app.instagram.gallery;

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
import com.dorberia.cuko.thedownloader.instadownloader.InstaMediaGallery.InstaMediaGalleryActivity;

import java.util.ArrayList;

import app.helpers.Helpers;

public class FacebookNativeAdListener implements NativeAdListener {
    public final InstaMediaGalleryActivity activity;

    public FacebookNativeAdListener(InstaMediaGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Only the banner requested by the activity is inflated
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // An ad that is not the activity's current banner is ignored, for example one from an
        // earlier request that finished late.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // Detaches views from any earlier registration of this ad before the new row is registered
        // at the end.
        nativeBannerAd.unregisterView();
        // Inflate Native Banner Ad into Container
        activity.nativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
        // Without this removal, each further load would stack another row inside the container.
        if (activity.nativeAdView != null) {
            activity.nativeAdLayout.removeView(activity.nativeAdView);
        }
        // Inflated with attachToRoot false so the container's layout params apply; the row is
        // added explicitly on the next line.
        LinearLayout adView = activity.nativeAdView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.t2s_fb_ntv_bnr, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(adView);
        RelativeLayout adChoicesContainer = (RelativeLayout) activity.nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
        // Clearing first leaves exactly one AdChoices view even when the container already held
        // one.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView title = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_title);
        TextView socialContext = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView iconView = (AdIconView) activity.nativeAdView.findViewById(R.id.native_icon_view);
        Button callToAction = (Button) activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);
        // Helpers.bindCallToAction decides the button's visibility. INVISIBLE keeps its space in
        // the row. The label, title and button become the clickable views.
        ArrayList<View> clickableViews = Helpers.setTextAndCollect(sponsoredLabel,
                Helpers.bindNativeAd(callToAction, !Helpers.bindCallToAction(nativeBannerAd, callToAction) ? View.INVISIBLE : View.VISIBLE,
                        nativeBannerAd, title, socialContext),
                title, callToAction);
        // iconView is passed as the ad's media view, and only the views in clickableViews respond
        // to taps.
        nativeBannerAd.registerViewForInteraction(activity.nativeAdView, iconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
