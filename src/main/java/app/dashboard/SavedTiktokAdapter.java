/*
 * RecyclerView adapter that shows saved media items as thumbnails inflated from
 * dashtiktok_storyadapter. Each bound row loads its file through Glide and gets an
 * OpenVideoFileClick built from the adapter, path and position. The item list is static and
 * replaced by every constructor call, so all instances share the list passed in last.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;

import java.util.ArrayList;

import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;
import com.bumptech.glide.Glide;

public class SavedTiktokAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Static, so it is shared across instances and readable without an adapter reference; each
     * constructor overwrites it.
     */
    public static ArrayList<MediaItem> items;

    public SavedTiktokAdapter(Context context, ArrayList<MediaItem> gameList) {
        this.context = context;
        this.items = gameList;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("LongLogTag")

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Safe cast only because onCreateViewHolder always returns a StoryViewHolder.
        final StoryViewHolder cvh = (StoryViewHolder) holder;
        DisplayMetrics dm = new DisplayMetrics();
        // context is cast to Activity, so the adapter must be built with an Activity or binding
        // throws ClassCastException.
        Helpers.readDisplayMetrics((Activity) context, dm);




        MediaItem item = items.get(position);
        int size = items.size();

        String filePath = item.path;



        boolean sel = item.selected;
        String.valueOf(sel);

        // Holders are recycled, so the old Glide request and click listener are cleared first;
        // otherwise a row whose item has a null path could show or open the previous item's file.
        Glide.with(context).clear(cvh.thumbnail);
        cvh.thumbnail.setOnClickListener(null);
        if(filePath!=null) {

            // The request is built from the path by Helpers.createFileRequest and loaded into this
            // row's thumbnail.
            Helpers.createFileRequest(filePath, Glide.with(context)).into(cvh.thumbnail);


            cvh.thumbnail.setOnClickListener(new OpenVideoFileClick(this, filePath, position));
            String.valueOf(position);


        }

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ArrayList<MediaItem> mediaItems = new ArrayList<>();


        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = Helpers.inflateView(
                parent,
                R.layout.dashtiktok_storyadapter,
                parent,
                false
        );

        return new StoryViewHolder(view);
    }


    /**
     * Looks up the row's image and card views once, so binding does not repeat findViewById.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public CardView viewAllCard,gameCard;

        public StoryViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_tools);
            viewAllCard = itemView.findViewById(R.id.viewallstory);
            gameCard = itemView.findViewById(R.id.gamezope);

        }
    }

}
