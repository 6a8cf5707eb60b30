/*
 * Runs the same single-video copy as the AdMob close listener, but for a Facebook interstitial,
 * and only on dismissal. It resets the shared copiedNames to the current item's file name and
 * copies that file from the adapter's status folder into its download folder. It then toasts the
 * outcome and loads the adapter's interstitial again.
 */
package app.statussaver.ui;

import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;

public class FbInterstitialListener implements InterstitialAdListener {

    public final VideoAdapter owner;

    public FbInterstitialListener(VideoAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    /**
     * Load errors do nothing here; the copy is started only from onInterstitialDismissed.
     */
    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        VideoAdapter.copiedNames.clear();
        String filePath = owner.items.get(owner.currentIndex).path;
        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
        VideoAdapter.copiedNames.add(filename);
        try {
            owner.copyFile(owner.statusDir,owner.downloadDir);
            Toast.makeText(owner.context, "Video Successfully downloaded", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(owner.context, "Video download failed", Toast.LENGTH_SHORT).show();
        }
        // Reloads the same InterstitialAd object the adapter holds, so it can be shown before the
        // next download.
        owner.interstitialAd.loadAd();
    }

}
