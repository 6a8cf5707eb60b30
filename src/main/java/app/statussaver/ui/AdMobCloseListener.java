/*
 * Performs the deferred video save once an AdMob interstitial is closed. The listener holds the
 * VideoAdapter whose current item is saved. It copies that one file from the adapter's status
 * folder to its download folder, reports the outcome in a toast, and reloads the shared
 * interstitial.
 */
package app.statussaver.ui;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ads.interstitial.WhatsappStatusVideoInterstitialLoader;

import java.io.IOException;

public class AdMobCloseListener extends AdListener {

    public final VideoAdapter owner;

    public AdMobCloseListener(VideoAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onAdClosed() {
        // copiedNames is static and shared, so it is cleared first; the directory copy in copyFile
        // then picks up only this one name.
        VideoAdapter.copiedNames.clear();
        String filePath = owner.items.get(owner.currentIndex).path;
        // Keeps the text after the last slash, so ".../.Statuses/abc.mp4" gives "abc.mp4"; a path
        // with no slash gives -1 + 1 = 0 and is kept whole.
        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
        VideoAdapter.copiedNames.add(filename);

        try {
            owner.copyFile(owner.statusDir, owner.downloadDir);
            Toast.makeText(owner.context, "Video Successfully downloaded", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(owner.context, "Video download failed", Toast.LENGTH_SHORT).show();
        }

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        WhatsappStatusVideoInterstitialLoader.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded() {
    }
}
