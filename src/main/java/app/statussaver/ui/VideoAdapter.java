/*
 * Binds the status video list to a grid whose rows show a Glide thumbnail and a download button,
 * and sets up the interstitial whose close or dismissal performs the actual save. Binding fills
 * statusDir and downloadDir. The ad listeners later pass these folders to copyFile, together with
 * the single file name they place in the static copiedNames. copyFile copies that file into the
 * download folder and inserts a matching MediaStore video entry.
 */
package app.statussaver.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.helpers.Helpers;
import app.ads.interstitial.WhatsappStatusVideoInterstitialLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public final class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every VideoAdapter and both ad listeners share one list of names; the listeners
     * reset it to a single name before each copy.
     */
    public static ArrayList<String> copiedNames = new ArrayList<>();
    public Context context;
    public ArrayList<MediaItem> items;
    /**
     * Set only in the "fb" branch of onCreateViewHolder, and replaced with a new interstitial for
     * each holder created.
     */
    public InterstitialAd interstitialAd;

    /**
     * The ad listeners read items.get(currentIndex) to pick the file, so currentIndex must be a
     * valid index into items when an ad closes.
     */
    public int currentIndex, lastIndex;
    /**
     * Filled on each bind; copyFile callers read these fields, so they stay null until a row has
     * been bound.
     */
    public File statusDir ;
    public File downloadDir;

    public VideoAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = Helpers.inflateView(parent, R.layout.wht_recent_video_adapter, parent, false);
        VideoAdapter.VideoViewHolder viewHolder = new VideoAdapter.VideoViewHolder(view);
        // Only the first adList entry picks the network. "fb" builds a new interstitial for each
        // view holder, while "admob" replaces the listener on the shared WhatsappStatusVideoInterstitialLoader interstitial.
        if(T2S_Splash.adList != null && T2S_Splash.adList.size() > 0){
            new WhatsappStatusVideoInterstitialLoader(context);
            if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("fb")) {
                this.interstitialAd = new InterstitialAd(context, T2S_Splash.adList.get(0).fbInter17);
                try {
                    this.interstitialAd.setAdListener(new FbInterstitialListener(this));
                } catch (Exception e) {}
            } else if(T2S_Splash.adList.get(0).checkAdWhatsapp.equals("admob")) {
                // The listener is replaced for each holder created, so the shared interstitial
                // reports to whichever adapter created a holder most recently.
                WhatsappStatusVideoInterstitialLoader.interstitialAd.setAdListener(new AdMobCloseListener(VideoAdapter.this));

            }
        }

        return viewHolder;
    }


    // Copies the names listed in copiedNames from the source folder and registers each copy with the media store.
    public final void copyFile(File sourceFile, File destFile) throws IOException {
        // Directory branch: each name in copiedNames is copied by a recursive call into destFile,
        // and this branch registers nothing itself. For example, .Statuses with ["abc.mp4"] copies
        // .Statuses/abc.mp4 to Videos/abc.mp4.
        if (sourceFile.isDirectory()) {
            if (!destFile.exists()) {
                // If the folder cannot be created, opening the output stream in the recursive call
                // throws FileNotFoundException, which reaches the caller as an IOException.
                destFile.mkdirs();
            }
            for (int i = 0; i < VideoAdapter.copiedNames.size(); i++) {
                copyFile(new File(sourceFile, copiedNames.get(i)), new File(destFile, copiedNames.get(i)));
            }
            return;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(destFile);
            // Copies in 1 KB chunks until read returns -1. A read or write error stops the copy.
            byte[] buffer = new byte[1024];
            int length = 0;
            while (true) {
                length = fis.read(buffer);
                if (length <= 0) {
                    break;
                }
                fos.write(buffer, 0, length);
            }
            fos.close();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Registers the new copy in the MediaStore video collection; the title and description are
        // the same fixed strings for every file.
        ContentValues content = new ContentValues();
        String str = "picture_title";
        content.put("title", str);
        str = "picture_description";
        content.put("description", str);
        content.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        // bucket_id is the hash of the lowercased full destination path, and bucket_display_name
        // is its lowercased file name; for example, ".../Videos/Clip.mp4" gives the display name
        // "clip.mp4".
        content.put("bucket_id", Integer.valueOf(destFile.toString().toLowerCase(Locale.US).hashCode()));
        content.put("bucket_display_name", destFile.getName().toLowerCase(Locale.US));
        content.put("_data", destFile.getAbsolutePath());
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint({"LongLogTag"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) holder;
        final int currentPosition = position;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        final Context context = this.context;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        statusDir= new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/");
        StringBuilder builder = new StringBuilder();
        // The download path joins the text from Helpers.appendStorageAndBuild with the Downloads
        // directory name and a fixed Videos subfolder.
        StringBuilder pathBuilder = builder.append(Helpers.appendStorageAndBuild(builder, "/").append(Environment.DIRECTORY_DOWNLOADS).append("/Dorberia Downloader/Whatsapp Status/Videos/").toString());
        downloadDir = new File(pathBuilder.toString());

        final MediaItem current = this.items.get(position);
        String thumb = current.path;
        String.valueOf(current.selected);
        boolean hasthumb = thumb != null;
        // Rows whose item has no path get no thumbnail and no click handler on it, though their
        // download button is still wired below.
        if (hasthumb) {
            RequestManager requestManager = Glide.with(this.context);
            Helpers.createFileRequest(thumb, requestManager).into(viewHolder.thumbnail);
            viewHolder.thumbnail.setOnClickListener(new VideoClickListener(VideoAdapter.this, currentPosition));
            String.valueOf(position);
        }

        this.prepareDownloadButton(viewHolder, position);

    }

    private void prepareDownloadButton(VideoAdapter.VideoViewHolder holder, final int position) {
        // A new listener is set on each bind, so a recycled holder acts on the position it was
        // last bound to.
        holder.downloadButton.setOnClickListener(new VideoDownloadListener(VideoAdapter.this, position));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView downloadButton;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.img_tools);
            this.downloadButton = itemView.findViewById(R.id.text_download);
        }

    }
}
