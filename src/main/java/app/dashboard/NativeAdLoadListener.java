/*
 * Renders a Facebook native ad into the main activity once it has loaded. onAdLoaded inflates the
 * ad layout into the native_ad_container view, fades it in and inserts an AdChoices view at the
 * front of the same container. It then fills the title, body, social context, call-to-action and
 * sponsored label from the ad and registers the layout for clicks. The inflated layout and the
 * container are stored back into the activity's buttonLayout and nativeAdContainer fields. The
 * other callbacks are empty, so errors, clicks and impressions change nothing here.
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
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the loaded Facebook native ad into the activity's native ad container.
 */
public class NativeAdLoadListener implements NativeAdListener {

    private final DownloaderMain_Activity activity;

    public NativeAdLoadListener(DownloaderMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {}

    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad instance held by the activity is rendered; a callback for a different ad
        // object, or one arriving after nativeAd is cleared, is ignored.
        if (activity.nativeAd != null && activity.nativeAd == ad) {
            // Native ad loaded: unregister any previous binding
            // Render ad unit
            // create new view
            activity.nativeAd.unregisterView();

            // The layout is inflated with attachToRoot false, so it gets layout params from the
            // container, and is then added explicitly on the next line.
            activity.nativeAdContainer = activity.findViewById(R.id.native_ad_container);
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            activity.buttonLayout = (LinearLayout) inflater.inflate(R.layout.t2s_fb_ntv, activity.nativeAdContainer, false);
            activity.nativeAdContainer.addView(activity.buttonLayout);
            Animation aero = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade);
            activity.buttonLayout.startAnimation(aero);

            // This is the same native_ad_container view, so inserting at index 0 places the
            // AdChoices view before the inflated ad layout.
            LinearLayout adChoicesContainer = activity.findViewById(R.id.native_ad_container);
            AdChoicesView adChoicesView = new AdChoicesView(activity.getApplicationContext(), activity.nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);

            // activity.findViewById searches the whole activity hierarchy, which by now includes
            // the layout just added.
            AdIconView nativeAdIcon = activity.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = activity.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = activity.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = activity.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = activity.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = activity.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = activity.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
            nativeAdBody.setText(activity.nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space when the ad has no call to
            // action; its text is still set.
            nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
            sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            // Only the title and the call-to-action button are passed as clickable views, so taps
            // on the body or social context are not registered by this call.
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // clickable views will make ad clickable
            activity.nativeAd.registerViewForInteraction(
                    activity.buttonLayout, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }
}
