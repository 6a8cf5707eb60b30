/*
 * Carries out the item action that was held back while an AdMob interstitial was on screen. When
 * the ad closes, it either toggles selection of the tapped item or opens WelbeRioSavedImageViewer
 * for it. The tapped index comes from adapter.position, which ImageClickListener stores before
 * showing the ad. It then requests the next interstitial on the shared static ad, so a later tap
 * has one ready.
 */
package app.instagram.gallery;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioSavedImageViewer;

import app.ads.interstitial.InterstitialLoaderMike;
import app.helpers.Helpers;

public class AdmobInterstitialListener extends AdListener{
    public final InstaImageAdapter adapter;
    public final InstaImageAdapter.ImageViewHolder holder;

    public AdmobInterstitialListener(InstaImageAdapter adapter, InstaImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAdClosed() {
        // Selection mode takes priority over opening the viewer, the same as a tap that shows no
        // ad.
        if (adapter.inSelectionMode) {
            holder.toggleSelection(adapter.position);
            InterstitialLoaderMike.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
            return;

        }


        Intent intent = new Intent(adapter.context, WelbeRioSavedImageViewer.class);
        intent.putExtra("type", adapter.mediaType);
        intent.putExtra("Position", adapter.position);
        // items is the adapter's static list, so adapter.position must still point at the tapped
        // item when the ad closes.
        intent.putExtra("Vplay", InstaImageAdapter.items.get(adapter.position).path);

        Helpers.startActivityBuilder(adapter.context,intent).append(InstaImageAdapter.items.get(adapter.position).path);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        InterstitialLoaderMike.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded() {

    }
}
