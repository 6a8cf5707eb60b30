/*
 * Lists story users with an avatar, a user name and a real name, and gives each row three tap
 * targets. The badge opens a LoadingDialog for the user, while the avatar and the container both
 * start Insta_StoriesOverview with that user's "username" and "user_id". The adapter holds the
 * state its listeners share: the host activity, the current profile dialog and profileCount. A
 * ProgressDialog made in the constructor is dismissed when row views are created, and the host
 * must be an Insta_MainActivity because binding casts it.
 */
package app.welberio.ui;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import app.stories.data.LoadingDialog;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StoryListAdapter2 extends RecyclerView.Adapter {
    /**
     * ProfileClickListener overwrites this from the "profCount" preference on each badge tap.
     */
    public int  profileCount;

    /**
     * This is created once in the constructor and never shown in this class.
     */
    public ProgressDialog loadingDialog;
    /**
     * This holds the LoadingDialog most recently opened by ProfileClickListener, and it is null
     * until the first badge tap.
     */
    public  LoadingDialog profileDialog;
    public SharedPreferences prefs;

    public List<StoryUser> items;
    public Activity activity;


    public StoryListAdapter2(Activity activity, List<StoryUser> items) {
        this.items = items;
        this.activity = activity;
        // The constructor reads the app-private "savestory" preferences file, so activity must be
        // non-null.
        prefs = activity.getSharedPreferences("savestory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        loadingDialog = new ProgressDialog(activity);


    }

    @Override
    public int getItemViewType(int position) {


        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"StaticFieldLeak", "WrongConstant"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StoryListViewHolder storyViewHolder = (StoryListViewHolder) viewHolder;
        StoryUser item = items.get(i);
        // The host must be Insta_MainActivity, and any other activity makes this cast throw
        // ClassCastException.
        FragmentManager fm = (((Insta_MainActivity) activity).getSupportFragmentManager());

        // Visibility is reset on each bind, so a recycled row is always shown.
        storyViewHolder.container.setVisibility(View.VISIBLE);
        AdUtils.fadeIn(storyViewHolder.layout);
        AdUtils.fadeIn(storyViewHolder.container);

        storyViewHolder.realName.setText(item.realName);
        storyViewHolder.userName.setText(item.username);
        Glide.with(activity).load(item.imageUrl).placeholder(R.raw.loading).into(storyViewHolder.avatar);


        // The badge leads to the profile dialog rather than the stories screen.
        storyViewHolder.badge.setOnClickListener(new ProfileClickListener(this, item));
        // The avatar and the container lead to the same screen through StoriesOpenClickListener
        // and UserStoriesClickListener.
        storyViewHolder.avatar.setOnClickListener(new StoriesOpenClickListener(this, item));
        storyViewHolder.container.setOnClickListener(new UserStoriesClickListener(this, item));

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View rootView = Helpers.inflateView(parent, R.layout.insta_story_list_object, parent, false);

        // This runs once per inflated row view, so creating the first row closes the progress
        // dialog.
        loadingDialog.dismiss();

        return new StoryListViewHolder(rootView);
    }

    /**
     * This is an inner holder, and its views are looked up once per inflated row.
     */
    public class StoryListViewHolder extends RecyclerView.ViewHolder {
        public ImageView badge;
        public CircleImageView avatar;
        public TextView userName, realName;

        public LinearLayout layout;
        public RelativeLayout container;

        public StoryListViewHolder(View view) {
            super(view);

            avatar = (CircleImageView) view.findViewById(R.id.story_icon);
            userName = (TextView) view.findViewById(R.id.user_name);
            realName = (TextView) view.findViewById(R.id.real_name);

            layout = (LinearLayout) view.findViewById(R.id.la);
            container = (RelativeLayout) view.findViewById(R.id.story_object);
            badge = (ImageView) view.findViewById(R.id.fa);

        }

    }
}
