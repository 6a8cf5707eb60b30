/*
 * Renders a loaded com.facebook.ads native banner inside a given root view for DownloaderFragment,
 * in the same steps ActivityNativeBannerListener uses for the activity. onAdLoaded ignores
 * callbacks whose ad is not the object in fragment.nativeBannerAd. setupNativeAd finds
 * native_banner_ad_container under the stored view, inflates t2s_fb_ntv_bnr into
 * fragment.bannerView, adds an AdOptionsView, binds the text via Helpers and registers the views
 * for interaction. The view passed to the constructor must contain that container id.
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

import java.util.ArrayList;

import app.helpers.Helpers;

/**
 * Handles loading completion of native banner ads.
 */
public class NativeBannerLoadListener implements NativeAdListener
{
    public final DownloaderFragment fragment;
    /**
     * Root view searched for the banner container. It is held because the load callback arrives
     * later than construction.
     */
    public final View view;

    public NativeBannerLoadListener(DownloaderFragment fragment, View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override        public void onMediaDownloaded(Ad ad) {  }
    @Override        public void onError(Ad ad, AdError adError) {    }
    @Override        public void onAdClicked(Ad ad) {   }
    @Override        public void onLoggingImpression(Ad ad) {    }

    @Override
    public void onAdLoaded(Ad ad)
    {

        if ((fragment.nativeBannerAd == null) || (fragment.nativeBannerAd != ad))
        {
            // Only the ad currently held by the fragment is shown
            return;
        }

        setupNativeAd(view);
    }

    /**
     * Called only from onAdLoaded after the null and identity checks, so fragment.nativeBannerAd
     * is non-null throughout.
     */
    private void setupNativeAd(final View view)
    {


        // Unregister last ad
        fragment.nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        fragment.nativeAdLayout = view.findViewById(R.id.native_banner_ad_container);
        // Inflation uses the fragment's context, which must be set before the ad finishes loading.
        LayoutInflater inflater = LayoutInflater.from(fragment.context);
        // Inflate the Ad view.
        fragment.bannerView = (LinearLayout) inflater.inflate(R.layout.t2s_fb_ntv_bnr, fragment.nativeAdLayout, false);
        // The banner was inflated with attachToRoot false, so it is added to the container here.
        fragment.nativeAdLayout.addView(fragment.bannerView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = fragment.bannerView .findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(fragment.context, fragment.nativeBannerAd, fragment.nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Clearing the choices slot first keeps exactly one options view at index 0.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = fragment.bannerView .findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = fragment.bannerView .findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = fragment.bannerView .findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = fragment.bannerView .findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = fragment.bannerView .findViewById(R.id.native_ad_call_to_action);

        // Bind the ad metadata and collect the clickable areas.
        ArrayList< View > buttonView = Helpers.setTextAndCollect(sponsoredLabel, Helpers.bindNativeAd(nativeAdCallToAction, !Helpers.bindCallToAction(fragment.nativeBannerAd, nativeAdCallToAction) ? View.INVISIBLE : View.VISIBLE, fragment.nativeBannerAd, nativeAdTitle, nativeAdSocialContext), nativeAdTitle, nativeAdCallToAction);
        // The call-to-action is INVISIBLE when Helpers.bindCallToAction returns false and VISIBLE
        // otherwise. The list from setTextAndCollect becomes the clickable set, and nativeAdIcon
        // is registered as the icon view.
        fragment.nativeBannerAd.registerViewForInteraction(fragment.bannerView, nativeAdIcon, buttonView);
    }
}
