/*
 * Shows saved media as cards in a RecyclerView. Each card loads its file's thumbnail with Glide
 * and opens the item through MediaOpenClickListener when tapped. The item list lives in a static
 * field that the constructor overwrites, so every instance and any code reading
 * SavedTwitterAdapter.items share the last list passed in.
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

public class SavedTwitterAdapter extends RecyclerView.Adapter {

    public Context context;
    public int mediaType;

    public static ArrayList<MediaItem> items;
    public SavedTwitterAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        SavedTwitterAdapter.items = items ;


    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {

        public CardView viewAllCard;
        public ImageView thumbnail;
        public CardView gameCard;

        /**
         * Only the thumbnail is used when binding; the two card views are looked up but left as
         * inflated.
         */
        public StoryViewHolder(View view) {
            super(view);

            thumbnail = (ImageView)view.findViewById(R.id.img_tools);
            viewAllCard = view.findViewById(R.id.viewallstory);
            gameCard = itemView.findViewById(R.id.gamezope);



        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint({"LongLogTag"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        StoryViewHolder viewHolder=(StoryViewHolder)holder;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The context is cast to Activity, so the adapter must be built with an Activity context
        // or binding throws ClassCastException.
        Helpers.readDisplayMetrics((Activity) context, displayMetrics);

        int size = items.size();

        MediaItem item = items.get(position);


        String path=item.path;





        String item_selected= String.valueOf(item.selected);

        // Only items with a path get an image and a click listener.
        Glide.with(context).clear(viewHolder.thumbnail);
        // Clearing the Glide request and the listener first matters because holders are recycled;
        // a reused row would otherwise keep the previous item's image and open its file.
        viewHolder.thumbnail.setOnClickListener(null);
        if (path!=null){

            Helpers.createFileRequest(path, Glide.with(context))
                    .into(viewHolder.thumbnail);

            // The listener captures the path and position bound here.
            viewHolder.thumbnail.setOnClickListener(new MediaOpenClickListener(this,path,position));

            String String_i= String.valueOf(position);

        }




    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ArrayList<StoryViewHolder> mystoryholderlist = new ArrayList<StoryViewHolder>();


        // Each row inflates dashtwitter_storyadapter, and the holder looks up its views once here
        // rather than on each bind.
        View cardView = Helpers.inflateView(viewGroup, R.layout.dashtwitter_storyadapter,viewGroup, false);
        StoryViewHolder viewHolder = new StoryViewHolder(cardView);
        return viewHolder;
    }
}
