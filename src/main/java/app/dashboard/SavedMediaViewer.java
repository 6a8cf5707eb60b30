/*
 * Shows a RecyclerView of thumbnails backed by a static list of MediaItem paths. Each row inflates
 * twitter_media_item and finds one ImageView in it. Glide loads the item's path into that view,
 * and a FileOpenClickListener built from this adapter, the position and the path becomes its tap
 * handler. The list is set only by the constructor and read by getItemCount and onBindViewHolder,
 * so it must be non-null before the RecyclerView first asks for a count.
 */
package app.dashboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorberia.cuko.R;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;

import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;

/**
 * The saved Twitter media grid of TwitterActivity_MainActivity: one thumbnail per file, which
 * opens the file through FileOpenClickListener when tapped.
 */
public class SavedMediaViewer extends RecyclerView.Adapter<SavedMediaViewer.MediaHolder> {

    /** Static, as FileOpenClickListener reads the tapped file from it. */
    public static ArrayList<MediaItem> mediaList;
    public final Activity activity;
    public int currentPosition;
    public String currentPath;
    public int mediaType;
    public InterstitialAd interstitialAd;

    public SavedMediaViewer(Activity activity, ArrayList<MediaItem> mediaList) {
        this.activity = activity;
        // Assigned through the class, so constructing another viewer also replaces the list this
        // one reads.
        SavedMediaViewer.mediaList = mediaList;
    }

    public static class MediaHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public MediaHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_tools);
        }
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaHolder(Helpers.inflateView(parent, R.layout.twitter_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        String path = mediaList.get(position).path;
        Glide.with(activity).load(path).into(holder.thumbnail);
        // A new listener is set on every bind and replaces the one a recycled holder carried, so a
        // tap reports the position and path of the latest bind.
        holder.thumbnail.setOnClickListener(new FileOpenClickListener(this, position, path));
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }
}
