/*
 * Facebook interstitial counterpart of the AdMob listener. When the ad is dismissed, it carries
 * out the deferred tap at adapter.position: it toggles selection in selection mode and otherwise
 * opens the viewer. It then loads the adapter's next interstitial. The other callbacks are empty,
 * so load errors, clicks and impressions cause no action here.
 */
package app.instagram.gallery;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioSavedImageViewer;

import app.helpers.Helpers;

public class FacebookInterstitialListener implements InterstitialAdListener  {
    public final InstaImageAdapter adapter;
    public final InstaImageAdapter.ImageViewHolder holder;

    public FacebookInterstitialListener(InstaImageAdapter adapter, InstaImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (adapter.inSelectionMode) {
            holder.toggleSelection(adapter.position);
            // Reloading before returning keeps an ad ready, because ImageClickListener only shows
            // it when isAdLoaded() is true.
            adapter.interstitialAd.loadAd();
            return;

        }
        Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
        intent.putExtra("type", adapter.mediaType);
        intent.putExtra("Position", adapter.position);
        intent.putExtra("Vplay", InstaImageAdapter.items.get(adapter.position).path);

        Helpers.startActivityBuilder(adapter.context,intent).append(InstaImageAdapter.items.get(adapter.position).path);
        adapter.interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
