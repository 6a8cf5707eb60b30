/*
 * Renders an Audience Network native ad into T2S_Start_Act once the SDK reports it loaded.
 * onAdLoaded first checks that the callback is for the activity's current nativeAd. It then
 * inflates t2s_fb_ntv into native_ad_container, fades it in, adds an AdChoices view, fills the
 * text views and registers the banner for clicks. It writes the activity's footerLayout and
 * bannerLayout fields, and the other callbacks do nothing.
 */
package ads.splash;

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
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Start_Act;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoadListener implements NativeAdListener {

    public final T2S_Start_Act activity;

    public NativeAdLoadListener(final T2S_Start_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) { }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        final NativeAd nativeAd = this.activity.nativeAd;
        // Ignores callbacks when the activity holds no ad or holds a different one, for example
        // after a newer request has replaced it.
        if ((nativeAd == null) || (nativeAd != ad)) return;

        // Detaches the ad from any view it was registered on earlier before binding it to the
        // newly inflated banner.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this.activity.getApplicationContext());

        this.activity.footerLayout = (LinearLayout) this.activity.findViewById(R.id.native_ad_container);

        // attachToRoot is false, so the container only supplies layout params here, and the
        // addView below does the attaching.
        this.activity.bannerLayout = (LinearLayout) inflater.inflate(R.layout.t2s_fb_ntv, this.activity.footerLayout, false);

        this.activity.footerLayout.addView(this.activity.bannerLayout);

        // Animations
        final Animation animationFadeIn = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.fade);

        this.activity.bannerLayout.startAnimation(animationFadeIn);

        // Uses the same container again and inserts the AdChoices view at index 0, ahead of the
        // banner added above.
        LinearLayout adChoicesContainer = (LinearLayout) this.activity.findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this.activity.getApplicationContext(), nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // These views are found through the activity's whole view tree, not through bannerLayout.
        final AdIconView nativeAdIcon = this.activity.findViewById(R.id.native_ad_icon);
        final TextView nativeAdTitle = this.activity.findViewById(R.id.native_ad_title);
        final MediaView nativeAdMedia = this.activity.findViewById(R.id.native_ad_media);
        final TextView nativeAdSocialContext = this.activity.findViewById(R.id.native_ad_social_context);
        final TextView nativeAdBody = this.activity.findViewById(R.id.native_ad_body);
        final TextView sponsoredLabel = this.activity.findViewById(R.id.native_ad_sponsored_label);
        final Button nativeAdCallToAction = this.activity.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, keeps the button's space in the layout when there is no call to
        // action. Its text is still set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the button take clicks. The media and icon views are handed to the
        // SDK to show the ad's image and icon.
        nativeAd.registerViewForInteraction(
                this.activity.bannerLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

}
