/*
 * This is the Audience Network counterpart of AdClosedListener. When the adapter's own
 * InterstitialAd is dismissed, it toggles selection of the tapped item in selection mode, or opens
 * FbSavedVideoPlayer on it, then loads the next ad. It relies on ItemClickListener storing
 * selectedPosition before calling show. StatusVideoAdapter.onCreateViewHolder creates one for each
 * holder it builds. The other callbacks do nothing.
 */
package app.gallery;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedVideoPlayer;

public class InterstitialAdListener2 implements InterstitialAdListener {
    public final StatusVideoAdapter adapter;
    public final StatusVideoAdapter.VideoHolder holder;

    public InterstitialAdListener2(StatusVideoAdapter videoAdapter, StatusVideoAdapter.VideoHolder videoHolder) {
        this.adapter = videoAdapter;
        this.holder = videoHolder;
    }

    public final void onAdClicked(Ad ad) {
    }

    public final void onAdLoaded(Ad ad) {
    }

    public final void onError(Ad ad, AdError adError) {
    }

    public final void onInterstitialDismissed(Ad ad) {
        StatusVideoAdapter videoAdapter = this.adapter;
        if (videoAdapter.selectionMode) {
            this.holder.toggleSelection(videoAdapter.selectedPosition);
            this.adapter.interstitialAd.loadAd();
            return;
        }
        // The extras carry the display type, the file path under "Vplay" and the list index. Every
        // player launch in these files passes the same three keys.
        Intent intent = new Intent(this.adapter.context, FbSavedVideoPlayer.class);
        intent.putExtra("type", this.adapter.displayType);
        intent.putExtra("Vplay", this.adapter.videos.get(this.adapter.selectedPosition).path);
        intent.putExtra("position", this.adapter.selectedPosition);
        this.adapter.context.startActivity(intent);
        // The next ad is requested after the player opens, and in selection mode before the early
        // return.
        this.adapter.interstitialAd.loadAd();
    }

    public final void onInterstitialDisplayed(Ad ad) {
    }

    public final void onLoggingImpression(Ad ad) {
    }
}
