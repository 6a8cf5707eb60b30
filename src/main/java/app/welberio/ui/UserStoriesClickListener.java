/*
 * Starts Insta_StoriesOverview for one StoryUser when a StoryListAdapter2 row's container is
 * tapped. It does the same as StoriesOpenClickListener, which handles the avatar.
 */
package app.welberio.ui;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_StoriesOverview;

public class UserStoriesClickListener implements View.OnClickListener {
    public final StoryUser item;
    public final StoryListAdapter2 adapter;

    public UserStoriesClickListener(StoryListAdapter2 storyListAdapter, StoryUser storyUser) {
        adapter = storyListAdapter;
        item = storyUser;
    }

    @Override
    public void onClick(View view) {
        // The username and user_id extras identify the user, the same pair the avatar and
        // search-row listeners send.
        Intent intent = new Intent(adapter.activity, Insta_StoriesOverview.class);
        intent.putExtra("username", item.username);
        intent.putExtra("user_id", item.userId);
        adapter.activity.startActivity(intent);
    }
}
