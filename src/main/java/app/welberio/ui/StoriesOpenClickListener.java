/*
 * Opens Insta_StoriesOverview for one StoryUser when the avatar of a StoryListAdapter2 row is
 * tapped. It passes the user's username and userId as the "username" and "user_id" extras.
 */
package app.welberio.ui;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_StoriesOverview;

public class StoriesOpenClickListener implements View.OnClickListener {
    public final StoryUser item;
    public final StoryListAdapter2 adapter;

    public StoriesOpenClickListener(StoryListAdapter2 storyListAdapter, StoryUser storyUser) {
        adapter = storyListAdapter;
        item = storyUser;
    }

    @Override
    public void onClick(View view) {
        // The intent starts from the adapter's activity, so the new screen joins that activity's
        // task.
        Intent intent = new Intent(adapter.activity, Insta_StoriesOverview.class);
        intent.putExtra("username", item.username);
        intent.putExtra("user_id", item.userId);
        adapter.activity.startActivity(intent);
    }
}
