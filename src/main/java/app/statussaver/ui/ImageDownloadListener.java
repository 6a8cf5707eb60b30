/*
 * Handles the download tap on an image cell by choosing between showing an interstitial first and
 * copying the image at once. It stores the position in adapter.selectedPosition, then checks the
 * first entry of T2S_Splash.adList, App.isIntervalElapsed and the ad mode. When a loaded AdMob or
 * Facebook ad is shown, nothing is copied here; ImageAdListener or ImageAdInterstitialListener
 * copies when the ad closes. Every other case runs the same inline copy: the file name comes from
 * the item path, the fixed status folder is the source, the download folder is the target, and a
 * toast reports copyFile's result.
 */
package app.statussaver.ui;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.WhatsappStatusImageInterstitialLoader;
import app.helpers.Helpers;

public class ImageDownloadListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final int position;

    public ImageDownloadListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String destPath;
        String originPath;
        // Must be set before any ad is shown, because the ad listeners read this index after the
        // ad closes and do not receive this click's position.
        adapter.selectedPosition = position;
        // With no ad entries, the final else copies immediately.
        if (T2S_Splash.adList!=null && T2S_Splash.adList.size()>0){
            // adsCount must hold a decimal integer, or parseInt throws NumberFormatException
            // before any copy; if the interval has not elapsed, the copy runs without an ad.
            if(App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))){

                if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("admob")){


                    // An AdMob ad that is not loaded yet is skipped rather than waited for, so the
                    // user still gets the file now.
                    if (WhatsappStatusImageInterstitialLoader.interstitialAd.isLoaded()) {

                        // The copy follows in ImageAdListener.onAdClosed.
                        WhatsappStatusImageInterstitialLoader.interstitialAd.show();

                    } else {

                        String whatsappStatusDirectory = String.valueOf(Environment.getExternalStorageDirectory());
                        StringBuilder sb = new StringBuilder();
                        // The target folder is rebuilt on each tap with the fixed Images subfolder
                        // under Downloads; copyFile creates it if it is missing.
                        sb.append(Helpers.appendStorageAndBuild(sb, "/").append(Environment.DIRECTORY_DOWNLOADS)
                                .append("/Dorberia Downloader/Whatsapp Status/Images/").toString());
                        String downloadDirectory = sb.toString();
                        // Keeps the text after the last '/', so "/x/.Statuses/a.jpg" gives
                        // "a.jpg"; the source directory comes from the fixed folder, not from the
                        // item path.
                        String fileName = ImageAdapter.items.get(adapter.selectedPosition).path.substring(
                                ImageAdapter.items.get(adapter.selectedPosition).path.lastIndexOf("/") + 1
                        );
                        originPath = whatsappStatusDirectory + "/WhatsApp/Media/.Statuses/";
                        destPath = downloadDirectory;
                        boolean copied = adapter.copyFile(originPath, fileName, destPath);
                        // The toast reports copyFile's boolean, so a missing source or an
                        // unwritable target shows the failure text.
                        Toast.makeText(adapter.context, copied ? "Image Successfully downloaded" : "Image download failed", Toast.LENGTH_SHORT).show();
                    }

                }else if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("fb")){

                    // The null check covers the case where onCreateViewHolder has not created a
                    // Facebook ad.
                    if (adapter.interstitialAd!=null && adapter.interstitialAd.isAdLoaded()){
                        // The copy follows in ImageAdInterstitialListener.onInterstitialDismissed.
                        adapter.interstitialAd.show();
                    }else {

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
                        boolean copied = adapter.copyFile(originPath, fileName, destPath);
                        Toast.makeText(adapter.context, copied ? "Image Successfully downloaded" : "Image download failed", Toast.LENGTH_SHORT).show();
                    }

                } else if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("off")){

                    // Mode "off" copies without any ad.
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
                    boolean copied = adapter.copyFile(originPath, fileName, destPath);
                    Toast.makeText(adapter.context, copied ? "Image Successfully downloaded" : "Image download failed", Toast.LENGTH_SHORT).show();

                }else {

                    // An unrecognised mode value also copies without an ad.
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
                    boolean copied = adapter.copyFile(originPath, fileName, destPath);
                    Toast.makeText(adapter.context, copied ? "Image Successfully downloaded" : "Image download failed", Toast.LENGTH_SHORT).show();
                }

            }else{

                // If the interval has not elapsed, there is no ad and the copy runs immediately.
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
                boolean copied = adapter.copyFile(originPath, fileName, destPath);
                Toast.makeText(adapter.context, copied ? "Image Successfully downloaded" : "Image download failed", Toast.LENGTH_SHORT).show();
            }

        }else{

            // If no ad configuration is loaded, the copy runs immediately.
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
            boolean copied = adapter.copyFile(originPath, fileName, destPath);
            Toast.makeText(adapter.context, copied ? "Image Successfully downloaded" : "Image download failed", Toast.LENGTH_SHORT).show();
        }

    }

}
