/*
 * Copies the image picked for download once a Facebook interstitial closes, so the save happens
 * after the ad. Only onInterstitialDismissed does work. It reads the file name from
 * ImageAdapter.items at adapter.selectedPosition, which the download click must set before showing
 * the ad. It then copies that file from the fixed status folder into the download folder with
 * adapter.copyFile, shows the result in a toast and reloads adapter.interstitialAd.
 */
package app.statussaver.ui;

import android.os.Environment;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.helpers.Helpers;

public class ImageAdInterstitialListener implements InterstitialAdListener {
    public final ImageAdapter adapter;

    public ImageAdInterstitialListener(ImageAdapter adapter) {
        this.adapter = adapter;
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

    @Override
    public void onInterstitialDismissed(Ad ad) {

        String destPath;
        String originPath;
        String whatsappStatusDirectory = String.valueOf(Environment.getExternalStorageDirectory());
        StringBuilder sb = new StringBuilder();
        sb.append(Helpers.appendStorageAndBuild(sb, "/").append(Environment.DIRECTORY_DOWNLOADS)
                .append("/Dorberia Downloader/Whatsapp Status/Images/").toString());
        String downloadDirectory = sb.toString();
        // Only the text after the last '/' is kept, so "/a/b/x.jpg" gives "x.jpg"; a path with no
        // '/' gives lastIndexOf -1, start 0, and the whole path.
        String fileName = ImageAdapter.items.get(adapter.selectedPosition).path.substring(
                ImageAdapter.items.get(adapter.selectedPosition).path.lastIndexOf("/") + 1
        );
        originPath = whatsappStatusDirectory + "/WhatsApp/Media/.Statuses/";
        destPath = downloadDirectory;
        boolean copied = adapter.copyFile(originPath, fileName, destPath);
        Toast.makeText(adapter.context, copied ? "Image Successfully downloaded" : "Image download failed", Toast.LENGTH_SHORT).show();
        adapter.interstitialAd.loadAd();

    }
}
