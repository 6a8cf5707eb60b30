/*
 * Handles the download tap on a status video with the same ad decision as the image download. It
 * sets adapter.currentIndex, then shows a loaded AdMob or Facebook interstitial when the first ad
 * entry's mode and App.isIntervalElapsed allow it; otherwise it copies at once. Each immediate
 * copy resets the static VideoAdapter.copiedNames to this one file name and calls adapter.copyFile
 * with the adapter's statusDir and downloadDir. Success is reported when copyFile returns without
 * an IOException; an IOException prints its trace and shows the failure toast.
 */
package app.statussaver.ui;

import android.view.View;
import android.widget.Toast;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.WhatsappStatusVideoInterstitialLoader;

import java.io.IOException;

public class VideoDownloadListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final int position;

    public VideoDownloadListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Stored on the adapter because the copy code below reads currentIndex, not this
        // listener's position.
        adapter.currentIndex = position;
        if (T2S_Splash.adList!=null && T2S_Splash.adList.size()>0){
            // adsCount must parse as an int, or parseInt throws before anything is copied.
            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))){
                if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("admob")){

                    // If the AdMob ad is not loaded, the copy runs immediately instead of waiting.
                    if (WhatsappStatusVideoInterstitialLoader.interstitialAd.isLoaded()) {

                        // This branch only shows the ad; this handler copies nothing here.
                        WhatsappStatusVideoInterstitialLoader.interstitialAd.show();

                    } else {

                        // Clearing first leaves exactly one name in the list when copyFile runs;
                        // for example, "/x/.Statuses/v.mp4" leaves ["v.mp4"].
                        VideoAdapter.copiedNames.clear();
                        String fileName = this.adapter.items.get(this.adapter.currentIndex).path.substring(
                                this.adapter.items.get(this.adapter.currentIndex).path.lastIndexOf("/") + 1
                        );
                        VideoAdapter.copiedNames.add(fileName);
                        // Only IOException is caught, so the success toast shows whenever copyFile
                        // returns normally.
                        try {
                            // copyFile receives only the two directories; the file name is not
                            // passed and is only placed in copiedNames.
                            adapter.copyFile(adapter.statusDir, adapter.downloadDir);
                            Toast.makeText(adapter.context, "Video Successfully downloaded", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(adapter.context, "Video download failed", Toast.LENGTH_SHORT).show();
                        }
                    }

                }else if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("fb")){


                    // The null check covers the case where no Facebook ad was created on the
                    // adapter.
                    if (adapter.interstitialAd!=null && adapter.interstitialAd.isAdLoaded()){

                        // Shown without any copy in this handler.
                        adapter.interstitialAd.show();
                    }else {

                        VideoAdapter.copiedNames.clear();
                        String fileName = this.adapter.items.get(this.adapter.currentIndex).path.substring(
                                this.adapter.items.get(this.adapter.currentIndex).path.lastIndexOf("/") + 1
                        );
                        VideoAdapter.copiedNames.add(fileName);
                        try {
                            adapter.copyFile(adapter.statusDir, adapter.downloadDir);
                            Toast.makeText(adapter.context, "Video Successfully downloaded", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(adapter.context, "Video download failed", Toast.LENGTH_SHORT).show();
                        }
                    }

                }else if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("off")){

                    // Mode "off" means an immediate copy with no ad.
                    VideoAdapter.copiedNames.clear();
                    String fileName = this.adapter.items.get(this.adapter.currentIndex).path.substring(
                            this.adapter.items.get(this.adapter.currentIndex).path.lastIndexOf("/") + 1
                    );
                    VideoAdapter.copiedNames.add(fileName);
                    try {
                        adapter.copyFile(adapter.statusDir, adapter.downloadDir);
                        Toast.makeText(adapter.context, "Video Successfully downloaded", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(adapter.context, "Video download failed", Toast.LENGTH_SHORT).show();
                    }

                }else{

                    // An unrecognised mode also means an immediate copy with no ad.
                    VideoAdapter.copiedNames.clear();
                    String fileName = this.adapter.items.get(this.adapter.currentIndex).path.substring(
                            this.adapter.items.get(this.adapter.currentIndex).path.lastIndexOf("/") + 1
                    );
                    VideoAdapter.copiedNames.add(fileName);
                    try {
                        adapter.copyFile(adapter.statusDir, adapter.downloadDir);
                        Toast.makeText(adapter.context, "Video Successfully downloaded", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(adapter.context, "Video download failed", Toast.LENGTH_SHORT).show();
                    }

                }

            }else{

                // If the interval has not elapsed, the copy runs immediately with no ad.
                VideoAdapter.copiedNames.clear();
                String fileName = this.adapter.items.get(this.adapter.currentIndex).path.substring(
                        this.adapter.items.get(this.adapter.currentIndex).path.lastIndexOf("/") + 1
                );
                VideoAdapter.copiedNames.add(fileName);
                try {
                    adapter.copyFile(adapter.statusDir, adapter.downloadDir);
                    Toast.makeText(adapter.context, "Video Successfully downloaded", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(adapter.context, "Video download failed", Toast.LENGTH_SHORT).show();
                }

            }

        }else{

            // If there are no ad entries, the copy runs immediately with no ad.
            VideoAdapter.copiedNames.clear();
            String fileName = this.adapter.items.get(this.adapter.currentIndex).path.substring(
                    this.adapter.items.get(this.adapter.currentIndex).path.lastIndexOf("/") + 1
            );
            VideoAdapter.copiedNames.add(fileName);
            try {
                adapter.copyFile(adapter.statusDir, adapter.downloadDir);
                Toast.makeText(adapter.context, "Video Successfully downloaded", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(adapter.context, "Video download failed", Toast.LENGTH_SHORT).show();
            }

        }

    }
}
