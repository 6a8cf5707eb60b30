/*
 * Binds a list of VideoModel items to RecyclerView rows in the player's playlist.
 * onCreateViewHolder inflates each row into a VideoHolder. onBindViewHolder fills the row with the
 * title, duration, a Glide thumbnail from the local thumbnail path, a "resolution | " line ending
 * in the size, the folder name and a keyword-chosen folder icon. It then attaches an
 * ItemClickListener that holds this adapter, the item and its position.
 */
package app.player.playlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;

import java.util.ArrayList;

import app.favourite.VideoModel;
import app.helpers.Helpers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class VideoAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, not a copy.
     */
    public ArrayList<VideoModel> items = new ArrayList<>();

    /**
     * The activity serves as the Context for Glide, and ItemClickListener uses it for the database
     * and the broadcast.
     */
    public VideoAdapter(FragmentActivity fragmentActivity, ArrayList<VideoModel> videosList) {
        this.items = videosList;
        this.context = fragmentActivity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoHolder viewHolder = (VideoHolder) holder;
        VideoModel item = items.get(position);
        viewHolder.titleView.setText(item.title);
        viewHolder.durationView.setText(item.duration);
        Glide.with(context).load(new StringBuilder("file://").append(item.thumbPath).toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(viewHolder.thumbnail);
        // A "resolution | " prefix and the size go to Helpers.appendAndSetText for the info view.
        Helpers.appendAndSetText(new StringBuilder().append(item.resolution).append(" | "), item.size, viewHolder.infoView);
        // The icon checks below run in order and ignore case, so the first keyword found wins: a
        // folder named "Camera Downloads" gets the camera icon.
        viewHolder.folderView.setText(item.folderName);
        // Pick the folder icon from the folder name
        if (items.get(position).folderName.toLowerCase().contains("whatsapp"))
            viewHolder.folderIcon.setImageResource(R.drawable.ic_whatsapp);
        else if (items.get(position).folderName.toLowerCase().contains("camera"))
            viewHolder.folderIcon.setImageResource(R.drawable.ic_camera);
        else if (items.get(position).folderName.toLowerCase().contains("download"))
            viewHolder.folderIcon.setImageResource(R.drawable.ic_download);
        else if (items.get(position).folderName.toLowerCase().contains("bluetoot"))
            viewHolder.folderIcon.setImageResource(R.drawable.ic_bluetooth);
        else if (items.get(position).folderName.toLowerCase().contains("movie"))
            viewHolder.folderIcon.setImageResource(R.drawable.ic_movies);
        else
            viewHolder.folderIcon.setImageResource(R.drawable.ic_folder_defualt);

        // A new listener is attached on every bind, so a recycled row always carries its current
        // item and position.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, item, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_player_big_video layout, whatever the viewType.
        View v = Helpers.inflateView(parent, R.layout.item_player_big_video, parent, false);
        return new VideoHolder(v);
    }

    /**
     * Looks up each child view once per holder, so binding does not repeat findViewById calls.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, folderIcon;
        public TextView titleView, infoView, durationView, folderView;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_big);
            folderIcon = itemView.findViewById(R.id.img_folder);
            titleView = itemView.findViewById(R.id.title_big);
            infoView = itemView.findViewById(R.id.tv_info);
            durationView = itemView.findViewById(R.id.tv_duration);
            folderView = itemView.findViewById(R.id.tv_folder);

        }
    }
}
