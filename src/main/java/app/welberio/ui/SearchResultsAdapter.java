/*
 * Shows search results as rows with an avatar, a user name and a real name, and wires each row's
 * taps to open that user's stories. For each bound row it starts two Glide loads of the same image
 * URL. One goes into the avatar view. The other goes into a BitmapTarget that fills a fresh
 * one-element Bitmap array, which the row's two click listeners share so they can save the user
 * with that bitmap through the StoryImageSaver. The host activity must be an Insta_SearchActivity,
 * because binding casts it.
 */
package app.welberio.ui;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.splash.AdUtils;
import app.helpers.Helpers;
import app.welberio.ui.data.StoryImageSaver;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_SearchActivity;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

@SuppressLint("WrongConstant")
public class SearchResultsAdapter extends RecyclerView.Adapter {
    /**
     * The click listeners refresh this from preferences; the adapter never sets it itself.
     */
    public int  clickCount;

    public List<StoryUser> items;
    public Activity activity;
    /**
     * This is created in onCreateViewHolder, so it is null until the first row view exists, which
     * is always before any row can be tapped.
     */
    public StoryImageSaver listener;


    /**
     * The list is kept by reference, so later changes by the caller show up here once the adapter
     * is notified.
     */
    public SearchResultsAdapter(Activity activity, List<StoryUser> items) {
        this.items = items;

        this.activity = activity;

    }

    @Override
    public int getItemViewType(int position) {



        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Rows are always created as SearchViewHolder in onCreateViewHolder, so this cast holds.
        SearchViewHolder searchViewHolder = (SearchViewHolder) viewHolder;
        StoryUser item = items.get(i);

        // Binding requires the host to be Insta_SearchActivity, and any other activity makes this
        // cast throw ClassCastException.
        FragmentManager fm = (((Insta_SearchActivity) activity).getSupportFragmentManager());

        String     userName = item.username;


        AdUtils.fadeIn(searchViewHolder.layout);
        AdUtils.fadeIn(searchViewHolder.container);

        searchViewHolder.container.setVisibility(View.VISIBLE);
        searchViewHolder.realName.setText(item.realName);
        searchViewHolder.userName.setText(item.username);
        // The placeholder shows while the avatar loads, and a recycled row shows it instead of the
        // previous user's picture.
        Glide.with(activity).load(item.imageUrl).placeholder(R.raw.loading).into(searchViewHolder.avatar);

        // A new holder is made on each bind, so a recycled row's new listeners never read the
        // previous user's bitmap. Slot 0 stays null until Glide delivers.
        final Bitmap[] bitmapHolder = new Bitmap[1];

        // thumbnail(0.1f) asks for a tenth-size version as well. Each delivery to BitmapTarget
        // overwrites slot 0, so the listeners save whichever bitmap arrived last.
        Glide.with(activity).asBitmap().load(item.imageUrl).thumbnail(0.1f).into(new BitmapTarget(this, bitmapHolder));
        searchViewHolder.badge.setVisibility(View.GONE);
        // The avatar gets SearchItemClickListener and the container gets
        // SearchAvatarClickListener. Both run the same save-and-open steps.
        searchViewHolder.avatar.setOnClickListener(new SearchItemClickListener(this, bitmapHolder, item));

        searchViewHolder.container.setOnClickListener(new SearchAvatarClickListener(this, bitmapHolder, item));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View rootView = Helpers.inflateView(parent, R.layout.insta_story_search_object, parent, false);
        // A new StoryImageSaver replaces the previous one every time a row view is created, and
        // all rows use whichever one is current.
        listener = new StoryImageSaver(activity);

        return new SearchViewHolder(rootView);
    }

    /**
     * This is an inner class, and each view is looked up once per inflated row rather than on
     * every bind.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView badge;
        public CircleImageView avatar;
        public TextView userName, realName;
        public LinearLayout layout;
        public RelativeLayout container;

        public SearchViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.story_icon);
            userName = (TextView) view.findViewById(R.id.user_name);
            realName = (TextView) view.findViewById(R.id.real_name);

            container = (RelativeLayout) view.findViewById(R.id.story_object);

            layout = (LinearLayout) view.findViewById(R.id.la);
            badge = (ImageView) view.findViewById(R.id.fa);

        }

    }
}
