/*
 * RecyclerView adapter for saved media thumbnails. Each bound row clears its old Glide request,
 * loads the item's file path into the row's image view, and attaches a StoryItemClickListener for
 * that path and position.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;

import java.util.ArrayList;

import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;
import com.bumptech.glide.Glide;

public class SavedWhatsappAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The field is static, so each constructor call replaces the list seen by every instance and
     * by any code reading SavedWhatsappAdapter.stories.
     */
    public static ArrayList<MediaItem> stories;
    public int position;

    public SavedWhatsappAdapter(Context context, ArrayList<MediaItem> stories) {
        this.context = context;
        this.stories = stories;
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if no adapter has been constructed yet, or if one was given
        // a null list.
        return stories.size();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder holder2 = (StoryViewHolder) holder;
        DisplayMetrics metrics = new DisplayMetrics();
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException on the first bind.
        Helpers.readDisplayMetrics((Activity) context, metrics);

        MediaItem media = stories.get(position);
        int total = stories.size();
        String path = media.path;
        String isSelected = String.valueOf(media.selected);

        // An item with a null path gets no image and no click listener.
        Glide.with(context).clear(holder2.thumbnail);
        holder2.thumbnail.setOnClickListener(null);
        if (path != null) {
            Helpers.createFileRequest(path, Glide.with(context)).into(holder2.thumbnail);
            // The listener keeps the position from bind time, which no longer matches if items
            // move without the row being bound again.
            holder2.thumbnail.setOnClickListener(new StoryItemClickListener(this, path, position));
            String name = String.valueOf(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArrayList<MediaItem> data = new ArrayList<>();
        View view = Helpers.inflateView(parent, R.layout.dashwhats_storyadapter, parent, false);
        return new StoryViewHolder(view);
    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public StoryViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain img_tools, or thumbnail is null and binding fails.
            thumbnail = itemView.findViewById(R.id.img_tools);
        }
    }
}
