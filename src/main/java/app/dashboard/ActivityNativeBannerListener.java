/*
 * Renders a loaded com.facebook.ads native banner into the activity's banner container. onAdLoaded
 * checks that the callback's ad is the same object held in activity.nativeBannerAd. If it is,
 * setupNativeAd inflates the t2s_fb_ntv_bnr layout, attaches an AdOptionsView, binds the ad text
 * through Helpers and registers the views for clicks. The activity's nativeBannerAd,
 * nativeAdLayout and buttonLayout fields are read and written here, so the activity must assign
 * nativeBannerAd before the load completes. The media, error, click and impression callbacks do
 * nothing.
 */
package app.dashboard;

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
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;

import java.util.ArrayList;

import app.helpers.Helpers;

/**
 * Handles loading completion of native banner ads for the activity.
 */
public class ActivityNativeBannerListener implements NativeAdListener {

    /**
     * The activity whose ad fields this listener reads and overwrites. Views are looked up through
     * it, so its content view must already be set when the ad loads.
     */
    public final DownloaderMain_Activity activity;

    public ActivityNativeBannerListener(DownloaderMain_Activity activity) {
        this.activity = activity;
    }

    @Override public void onMediaDownloaded(Ad ad) {   }
    @Override public void onError(Ad ad, AdError adError) {   }
    @Override public void onAdClicked(Ad ad) {    }
    @Override public void onLoggingImpression(Ad ad) {  }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // Only the ad currently held by the activity is shown
        if ((activity.nativeBannerAd == null) || (activity.nativeBannerAd != ad))
        {
            // A load callback for an older or replaced ad object returns here, so only the
            // activity's current ad is drawn.
            return;
        }

        setupNativeAd();
    }

    /**
     * Called only from onAdLoaded after both checks, so every step below can dereference
     * activity.nativeBannerAd.
     */
    private void setupNativeAd()
    {
        // Unregister last ad
        activity.nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        activity.nativeAdLayout = activity.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        activity.buttonLayout = (LinearLayout) inflater.inflate(R.layout.t2s_fb_ntv_bnr, activity.nativeAdLayout, false);
        // The layout was inflated with attachToRoot false, so it takes its layout params from the
        // container but has to be added explicitly here.
        activity.nativeAdLayout.addView(activity.buttonLayout);

        // Add the AdOptionsView 
        RelativeLayout adChoicesContainer = activity.buttonLayout.findViewById(R.id.ad_choices_container);
        // The options view is given the current ad and the outer container rather than the
        // inflated banner.
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdLayout);
        // Clearing the choices slot first leaves exactly one options view there, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = activity.buttonLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = activity.buttonLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.buttonLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = activity.buttonLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = activity.buttonLayout.findViewById(R.id.native_ad_call_to_action);

        // Bind the ad metadata and collect the clickable areas.
        ArrayList< View > buttonView = Helpers.setTextAndCollect(sponsoredLabel, Helpers.bindNativeAd(nativeAdCallToAction, !Helpers.bindCallToAction(activity.nativeBannerAd, nativeAdCallToAction) ? View.INVISIBLE : View.VISIBLE, activity.nativeBannerAd, nativeAdTitle, nativeAdSocialContext), nativeAdTitle, nativeAdCallToAction);
        // The visibility passed to bindNativeAd comes from bindCallToAction: INVISIBLE when it
        // returns false, VISIBLE otherwise. The list from setTextAndCollect becomes the clickable
        // set, and nativeAdIcon is registered as the icon view.
        activity.nativeBannerAd.registerViewForInteraction(activity.buttonLayout, nativeAdIcon, buttonView);
    }
}
