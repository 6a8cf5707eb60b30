/*
 * Binds each VideoItem of the given list to a tile whose image Glide loads from the video's file
 * path. A tap opens SavedVideoPlayer with that path as "Vplay" and the tile's position as
 * "position".
 */
package app.tiktok.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedVideoPlayer;

import java.util.ArrayList;

import app.helpers.Helpers;
import app.tiktok.model.VideoItem;

/**
 * The TikTok Gallery tab's grid: one thumbnail per saved video, which plays it when tapped.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.VideoHolder> {

    public final Context context;
    /**
     * The list is held by reference; after changing it, the caller has to notify the adapter for
     * the grid to follow.
     */
    public final ArrayList<VideoItem> videos;

    public GalleryAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public VideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.media_img_bck);
            // The shared tile layout has a share button, which this grid hides on every tile.
            view.findViewById(R.id.shareID).setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(Helpers.inflateView(parent, R.layout.tiktok_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoItem video = videos.get(position);
        Glide.with(context).load(video.path).into(holder.thumbnail);
        // position is captured when the tile is bound, so the extra carries the position at the
        // last bind.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, SavedVideoPlayer.class)
                .putExtra("Vplay", video.path).putExtra("position", position)));
    }

    @Override
    public int getItemCount() {
        // The grid shows exactly as many tiles as the list holds; an empty list shows none.
        return videos.size();
    }
}
