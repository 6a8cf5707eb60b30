/*
 * Builds the dashboard's native ad view when the fragment's Facebook native ad finishes loading.
 * onAdLoaded inflates t2s_fb_ntv into native_ad_container, fades it in and adds the AdChoices
 * control. It then fills the text fields from the ad and registers the view so the SDK tracks
 * clicks and impressions. Errors and the other callbacks do nothing, so a failed load leaves the
 * container empty.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.dorberia.cuko.R;

import java.util.ArrayList;

/** Fills the native ad container once the fragment's Facebook native ad has loaded. */
public class NativeAdLoadListener2 implements NativeAdListener {
    public final DownloaderFragment owner;
    public final View rootView;

    public NativeAdLoadListener2(DownloaderFragment owner, View rootView) {
        this.owner = owner;
        this.rootView = rootView;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A callback for an ad other than the one the fragment currently holds, or after that
        // field was cleared, is dropped so a stale load cannot fill the container.
        if (owner.nativeAd == null || owner.nativeAd != ad) {
            return;
        }
        NativeAd nativeAd = owner.nativeAd;
        // Unregistering first clears any earlier binding before registerViewForInteraction binds
        // the ad to the new body.
        nativeAd.unregisterView();

        owner.nativeAdContainer = (LinearLayout) rootView.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(owner.getContext());
        owner.nativeAdBody = (LinearLayout) inflater.inflate(R.layout.t2s_fb_ntv, owner.nativeAdContainer, false);
        owner.nativeAdContainer.addView(owner.nativeAdBody);

        // The body fades in, and the AdChoices control added next goes to index 0, above it.
        Animation animation = AnimationUtils.loadAnimation(owner.getContext(), R.anim.fade);
        owner.nativeAdBody.startAnimation(animation);

        ((LinearLayout) rootView.findViewById(R.id.native_ad_container))
                .addView(new AdChoicesView(owner.getActivity(), nativeAd, true), 0);

        // These lookups run on rootView after the body was attached, so they search a tree that
        // now includes the inflated layout.
        AdIconView adIcon = (AdIconView) rootView.findViewById(R.id.native_ad_icon);
        TextView adTitle = (TextView) rootView.findViewById(R.id.native_ad_title);
        MediaView adMedia = (MediaView) rootView.findViewById(R.id.native_ad_media);
        TextView adSocialContext = (TextView) rootView.findViewById(R.id.native_ad_social_context);
        TextView adBody = (TextView) rootView.findViewById(R.id.native_ad_body);
        TextView adSponsoredLabel = (TextView) rootView.findViewById(R.id.native_ad_sponsored_label);
        Button adCallToAction = (Button) rootView.findViewById(R.id.native_ad_call_to_action);

        adTitle.setText(nativeAd.getAdvertiserName());
        adBody.setText(nativeAd.getAdBodyText());
        adSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout, and its text is set
        // either way.
        adCallToAction.setVisibility(!nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
        adCallToAction.setText(nativeAd.getAdCallToAction());
        adSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and call-to-action respond to clicks; the media and icon views are passed
        // for the SDK to render into.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);
        nativeAd.registerViewForInteraction(owner.nativeAdBody, adMedia, adIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
