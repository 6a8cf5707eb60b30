/*
 * RecyclerView adapter that shows Facebook story groups, one row per StoryGroup. Each row gets the
 * group title, the first item's URL in a Drawee view, and the profile picture loaded by Glide with
 * a circle crop and a blank-picture fallback. A tap on the story image goes to an
 * FbStoryClickListener, which is attached only while the activity is alive.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorberia.cuko.R;

import java.util.List;

import app.dornerio.model.StoryGroup;
import app.helpers.Helpers;

@SuppressLint("WrongConstant")
public class StoryListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<StoryGroup> stories;


    public StoryListAdapter(Activity activity, List<StoryGroup> stories) {
        this.activity = activity;
        this.stories = stories;
    }

    /**
     * A null list counts as empty, so the adapter can exist before any stories arrive.
     */
    public int getItemCount() {
        List<StoryGroup> list = this.stories;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder holder2 = (StoryViewHolder) holder;
        // Each group must hold at least one item, because get(0) below throws on an empty items
        // list.
        StoryGroup myStory = this.stories.get(position);
        holder2.titleView.setText(myStory.title);
        myStory.items.size();
        Uri uri = Uri.parse(myStory.items.get(0).url);

        holder2.imageDraweeView.setImageURI(uri);
        // Glide rejects a destroyed activity, so once it is gone both the picture load and the
        // click listener are skipped; the row still gets its title and story image, but no new tap
        // handler is set.
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(myStory.profileUrl).error(R.drawable.com_facebook_profile_picture_blank_square).apply(RequestOptions.circleCropTransform()).into(holder2.profilePicView);
            holder2.imageDraweeView.setOnClickListener(new FbStoryClickListener(this, myStory));
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoryViewHolder(Helpers.inflateView(parent, R.layout.dashfb_story_adapter, parent, false));
    }

    /**
     * An inner class, so the holder can reach the adapter's activity for asset access.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {
        public TextView imageCountView;
        public ImageView imageView;
        public ImageView profilePicView;
        public SimpleDraweeView imageDraweeView;
        public TextView titleView;
        public ImageView videoIconView;
        public TextView videoCountView;

        public StoryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageCountView = (TextView) itemView.findViewById(R.id.imageCount);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            profilePicView = (ImageView) itemView.findViewById(R.id.profile_pic);
            imageDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            titleView.setSelected(true);
                 // The typeface is loaded from assets for every holder created; createFromAsset
                 // throws if the font file is missing.
                 Typeface tf = Typeface.createFromAsset(activity.getAssets(), "FortuneCity.ttf");
                 titleView.setTypeface(tf);
            videoIconView = (ImageView) itemView.findViewById(R.id.vid);
            videoCountView = (TextView) itemView.findViewById(R.id.videoCount);
        }
    }
}
