/*
 * Fills the FaveStoriesFragment's banner container when its Facebook native banner ad loads. The
 * ad is first checked against the fragment's current ad. A banner layout is then inflated into the
 * container, and the ad-choices view and text fields are set from the ad. Finally the title and
 * call-to-action are registered as click targets. The inflated layout and its container are stored
 * back on the fragment. Errors, clicks, impressions and media downloads are ignored.
 */
package app.stories.ui;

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
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.fragments.FaveStoriesFragment;

import java.util.ArrayList;
import java.util.List;

public class FbNativeAdListener implements NativeAdListener {

    public final FaveStoriesFragment fragment;

    public FbNativeAdListener(FaveStoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for any ad other than the fragment's current banner, or when it has none, are
        // dropped, so a stale load never fills the container.
        if (fragment.nativeBannerAd == null || fragment.nativeBannerAd != ad) {
            return;
        }

        NativeBannerAd nativeBannerAd = fragment.nativeBannerAd;

        // Inflate Native Banner Ad into Container
        nativeBannerAd.unregisterView();
        // The unregisterView call above drops the ad's earlier view binding before a fresh layout
        // is inflated and registered again at the end.
        fragment.nativeAdLayout = (NativeAdLayout) fragment.findViewById(R.id.native_banner_ad_container);
        // attachToRoot is false, so the inflated layout joins the container only through the
        // explicit addView that follows.
        fragment.adView = (LinearLayout) LayoutInflater.from(fragment)
                .inflate(R.layout.t2s_fb_ntv_bnr, fragment.nativeAdLayout, false);
        fragment.nativeAdLayout.addView(fragment.adView);

        // Add the AdOptions view
        RelativeLayout adChoicesContainer = (RelativeLayout) fragment.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(fragment, nativeBannerAd, fragment.nativeAdLayout);
        // The ad-choices container is emptied first so only one options view sits at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView titleView = (TextView) fragment.adView.findViewById(R.id.native_ad_title);
        TextView socialContextView = (TextView) fragment.adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) fragment.adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView iconView = (AdIconView) fragment.adView.findViewById(R.id.native_icon_view);
        Button callToAction = (Button) fragment.adView.findViewById(R.id.native_ad_call_to_action);

        callToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(nativeBannerAd.getAdvertiserName());
        socialContextView.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Views that react to clicks
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToAction);
        nativeBannerAd.registerViewForInteraction(fragment.adView, iconView, clickableViews);
    }

    /**
     * Load failures leave the container as it was.
     */
    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onMediaDownloaded(Ad ad) {}
}
