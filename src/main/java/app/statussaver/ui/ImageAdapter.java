/*
 * Binds status images to grid cells and holds the state that the image listeners share. items is
 * static, so each new adapter replaces the list every listener reads. selectedPosition carries the
 * tapped index from ImageDownloadListener to the ad listeners that copy after an ad closes.
 * onCreateViewHolder wires an interstitial listener according to the first remote ad entry, and
 * onBindViewHolder gives each cell a viewer click and a download click.
 */
package app.statussaver.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.bumptech.glide.Glide;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.WhatsappStatusImageInterstitialLoader;
import ads.splash.AdConfig;
import app.helpers.Helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class ImageAdapter extends
        RecyclerView.Adapter {
    public Context context;
    public int mediaType;
    /**
     * Facebook interstitial, assigned in onCreateViewHolder only in "fb" mode;
     * ImageDownloadListener checks it for null before showing it.
     */
    public InterstitialAd interstitialAd;
    public int selectedPosition;
    public static ArrayList<MediaItem> items;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView downloadText;

        public ImageViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.img_tools);
            this.downloadText = (TextView) view.findViewById(R.id.text_download);
        }
    }

    public ImageAdapter(Context context, ArrayList<MediaItem> images) {
        this.context = context;
        // Passed unchanged to the image viewer as the "type" extra by ImageClickListener.
        this.mediaType = 72;
        items = images;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies fromPath+filename to toPath+filename through a 1024-byte buffer. Both joins are plain
     * concatenation, so the directories must end in '/'. Missing destination folders are created
     * and an existing target is overwritten. Returns false when anything fails, e.g. a missing
     * source or a destination that cannot be written.
     */
    public boolean copyFile(String fromPath, String filename, String toPath) {
        try {
            File dir = new File(toPath);
            // If the folders cannot be created, opening the output stream below throws and the
            // method returns false.
            Boolean exists = dir.exists();
            if (!exists) {
                dir.mkdirs();
            }
            try (FileInputStream origin = new FileInputStream(fromPath + filename);
                 FileOutputStream destination = new FileOutputStream(toPath + filename)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = origin.read(buffer);
                // Only the bytes read in this round are written, so the last partial chunk carries
                // no stale buffer data; a 2500-byte file is written as 1024, 1024 and 452 bytes,
                // then read returns -1 and the method returns true.
                int length = read;
                if (read == -1) {
                    origin.close();
                    destination.flush();
                    destination.close();
                    return true;
                }
                destination.write(buffer, 0, length);
            }
            }
        } catch (FileNotFoundException fnfe) {
            fnfe.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The context must be an Activity, or this cast throws.
        Helpers.readDisplayMetrics((Activity) this.context, displayMetrics);
        MediaItem imageFile = items.get(position);
        String imagePath = imageFile.path;
        String valueOf = String.valueOf(imageFile.selected);
        // A null path gets neither an image load nor a viewer click, but it still gets the
        // download click below.
        if (imagePath != null) {
            Helpers.createFileRequest(imagePath, Glide.with(context)).into(viewHolder.image);
            viewHolder.image.setOnClickListener(new ImageClickListener(this, position));
        }

        viewHolder.downloadText.setOnClickListener(new ImageDownloadListener(this, position));

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArrayList<AdConfig> items2 = new ArrayList<>();
        ImageViewHolder imageViewHolder = new ImageViewHolder(
                Helpers.inflateView(parent, R.layout.wht_reccent_image_adapter, parent, false)
        );
        // Runs for every created holder, so the last call decides interstitialAd and the attached
        // listener; with no ad entries nothing is wired.
        if (T2S_Splash.adList!=null && T2S_Splash.adList.size()>0){
            new WhatsappStatusImageInterstitialLoader(context);
            // Only the first entry's checkAdWhatsapp is consulted: "fb" builds a Facebook
            // interstitial from its fbInter15 id, "admob" hooks the shared AdMob ad, and any other
            // value attaches nothing.
            if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("fb")){
                interstitialAd = new com.facebook.ads.InterstitialAd(context, T2S_Splash.adList.get(0).fbInter15);
                try {
                    interstitialAd.setAdListener(new ImageAdInterstitialListener(ImageAdapter.this));
                } catch (Exception e) {
                }
            } else if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("admob")){
                WhatsappStatusImageInterstitialLoader.interstitialAd.setAdListener(new ImageAdListener(ImageAdapter.this));
            }

        }
        return imageViewHolder;
    }

}
