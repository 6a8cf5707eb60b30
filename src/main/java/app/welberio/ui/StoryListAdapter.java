/*
 * Lists users who have stories, one row per StoryUser, showing the real name, the username and an
 * avatar loaded by Glide. Each bound row gets three click targets. The badge opens a LoadingDialog
 * for the user through ProfileCountClickListener; the avatar and the row body both open the user's
 * stories overview. The listeners share state through this adapter's public fields: activity for
 * context, plus clickCount and loadingDialog.
 */
package app.welberio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorberia.cuko.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ads.splash.AdUtils;
import app.stories.data.LoadingDialog;

@SuppressLint("WrongConstant")
public class StoryListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list directly; the adapter must be notified after that list changes.
     */
    public List<StoryUser> stories;
    /**
     * Holds the dialog from the most recent badge click.
     */
    public LoadingDialog loadingDialog;
    /**
     * Written by ProfileCountClickListener from the "profCount" preference.
     */
    public int clickCount;
    public Activity activity;

    public StoryListAdapter(Activity parentActivity, List<StoryUser> items) {
        stories = items;
        activity = parentActivity;
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryListHolder storyListHolder = (StoryListHolder) holder;
        StoryUser story = stories.get( position );
        storyListHolder.storyItem.setVisibility(View.VISIBLE);
        storyListHolder.realName.setText( story.realName );
        storyListHolder.userName.setText( story.username );

        // AdUtils.fadeIn runs on every bind, including when a row scrolls back into view.
        AdUtils.fadeIn( storyListHolder.container );
        AdUtils.fadeIn( storyListHolder.storyItem );

        // 프로필 사진주소를 이용하여 해당한 그림을 avatar이미지뷰에 적용
        Glide.with(activity).load(story.imageUrl).error(R.raw.loading).into(storyListHolder.avatar);

        // 리스트아답터에서 이용되는  3개 부분의 클릭조작
        // badge , avatar, storyItem
        storyListHolder.badge.setOnClickListener( new ProfileCountClickListener(
                StoryListAdapter.this,
                story
        ));

        // 프로필사진을 클릭하면 클릭수를 읽어들인다.
        storyListHolder.avatar.setOnClickListener( new UserProfileClickListener(
                StoryListAdapter.this,
                story
        ));

        // The row body and the avatar lead to the same overview, through two separate listener
        // classes.
        storyListHolder.storyItem.setOnClickListener( new UserAvatarClickListener(
            StoryListAdapter.this,
            story
        ));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches rows itself, so attachToRoot is false; passing parent still gives
        // the row the right layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.insta_story_list_object, parent, false);

        return new StoryListHolder(v);
    }

    /**
     * Keeps the views of insta_story_list_object, so binding doesn't search the view tree again.
     */
    public class StoryListHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public CircleImageView avatar;
        public TextView userName, realName;
        public RelativeLayout storyItem;
        public ImageView badge;

        public StoryListHolder( View v ) {
            super(v);
            container = v.findViewById( R.id.la );
            avatar = v.findViewById( R.id.story_icon );
            userName = v.findViewById( R.id.user_name );
            realName = v.findViewById( R.id.real_name );
            storyItem = v.findViewById( R.id.story_object );
            badge = v.findViewById( R.id.fa );
        }
    }
}
