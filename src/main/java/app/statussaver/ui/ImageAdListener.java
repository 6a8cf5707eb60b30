/*
 * Performs the same post-ad image copy as the Facebook listener, but for the shared AdMob
 * interstitial held statically in WhatsappStatusImageInterstitialLoader. onAdClosed copies the
 * file at ImageAdapter.items[adapter.selectedPosition] from the fixed status folder to the
 * download folder and shows a success or failure toast. It then loads a new request into that same
 * static ad so a later download can show it.
 */
package app.statussaver.ui;

import android.os.Environment;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ads.interstitial.WhatsappStatusImageInterstitialLoader;
import app.helpers.Helpers;

public class ImageAdListener extends AdListener {

    public final ImageAdapter adapter;

    public ImageAdListener(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {

        String destPath;
        String originPath;
        String whatsappStatusDirectory = String.valueOf(Environment.getExternalStorageDirectory());
        StringBuilder sb = new StringBuilder();
        sb.append(Helpers.appendStorageAndBuild(sb, "/").append(Environment.DIRECTORY_DOWNLOADS)
                .append("/Dorberia Downloader/Whatsapp Status/Images/").toString());
        String downloadDirectory = sb.toString();
        String fileName = ImageAdapter.items.get(adapter.selectedPosition).path.substring(
                ImageAdapter.items.get(adapter.selectedPosition).path.lastIndexOf("/") + 1
        );
        originPath = whatsappStatusDirectory + "/WhatsApp/Media/.Statuses/";
        destPath = downloadDirectory;
        // copyFile joins directory and name by plain concatenation, which is why both built
        // directories end with '/'.
        boolean copied = adapter.copyFile(originPath, fileName, destPath);
        Toast.makeText(adapter.context, copied ? "Image Successfully downloaded" : "Image download failed", Toast.LENGTH_SHORT).show();
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

        WhatsappStatusImageInterstitialLoader.interstitialAd.loadAd(adRequest);
    }
}
