/*
 * Binds a list of StoryUser items to cards in a RecyclerView, one card per item. Each card shows
 * realName in a selected TextView with a font from assets. The same imageUrl is loaded into both a
 * background SimpleDraweeView and a round icon. The icon is wired to StoryClickListener and the
 * card to StoryClickListener2. The list is held by reference, so the caller must notify the
 * adapter after changing it.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorberia.cuko.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.helpers.Helpers;
import app.welberio.ui.StoryUser;

public class InstaStoryUserAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it directly.
     */
    public List<StoryUser> stories;
    public SharedPreferences prefs;
    /**
     * Used for Glide requests, for the font asset lookup and by StoryClickListener2 to start the
     * overview screen.
     */
    public Activity activity;
    public ProgressDialog progressDialog;

    public InstaStoryUserAdapter(Activity activity, List<StoryUser> stories) {
        this.stories = stories;
        this.activity = activity;
        prefs = activity.getSharedPreferences("savestory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public int getItemCount() {
        return this.stories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @SuppressLint({"StaticFieldLeak", "WrongConstant"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder viewHolder = (StoryViewHolder) holder;
        // RecyclerView passes positions from 0 to getItemCount() - 1, so get() stays in range
        // while the list is unchanged.
        StoryUser story = this.stories.get(position);
        viewHolder.name.setText(story.realName);

        // The same imageUrl feeds both the background SimpleDraweeView and, through the chain on
        // Glide, the round icon.
        Uri uri = Uri.parse(story.imageUrl);
        viewHolder.image.setImageURI(uri);

        // The Glide request is tied to the activity's lifecycle. When loading fails, R.raw.loading
        // is shown in the icon instead.
        Glide
                .with(this.activity)
                .load(story.imageUrl).error(R.raw.loading)
                .into(viewHolder.icon);

        // New listeners are made on every bind, so a recycled holder's clicks refer to the story
        // now at this position rather than an earlier one.
        viewHolder.icon.setOnClickListener(new StoryClickListener(this, story));
        viewHolder.card.setOnClickListener(new StoryClickListener2(this, story));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = Helpers.inflateView(parent, R.layout.dashboard_insta_adapter, parent, false);
        progressDialog.dismiss();
        return new StoryViewHolder(view);
    }

    /**
     * Non-static, so its constructor can use the adapter's activity to reach the assets.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView icon;
        public CardView card;
        public TextView name;
        public SimpleDraweeView image;

        public LinearLayout la;

        public StoryViewHolder(View view) {
            super(view);
            this.icon = (CircleImageView) view.findViewById(R.id.story_icon);
            this.card = (CardView) view.findViewById(R.id.viewstory);
            this.image = (SimpleDraweeView) view.findViewById(R.id.backimage);
            this.name = (TextView) view.findViewById(R.id.real_name);
            this.la = view.findViewById(R.id.la);
            // Selecting the TextView lets a marquee ellipsize set in the layout scroll. The
            // typeface is loaded from FortuneCity.ttf once per created holder, not on every bind.
            this.name.setSelected(true);
            Typeface t1 = Typeface.createFromAsset(activity.getAssets(), "FortuneCity.ttf");
            this.name.setTypeface(t1);
        }
    }



}
