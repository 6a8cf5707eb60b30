/*
 * Click handler for a story user row. It starts Insta_StoriesOverview from the adapter's activity
 * and passes the user's username and userId as the "username" and "user_id" extras.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import app.welberio.ui.StoryUser;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_StoriesOverview;

public class StoryClickListener implements View.OnClickListener {
    public final StoryUser userInfo;
    public final InstaStoryUserAdapter adapter;

    public StoryClickListener(InstaStoryUserAdapter adapter, StoryUser userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        // The Intent is built on each click from this listener's own StoryUser, so each row opens
        // its own user.
        Intent webIntent = new Intent(adapter.activity, Insta_StoriesOverview.class);
        webIntent.putExtra("username", userInfo.username);
        webIntent.putExtra("user_id", userInfo.userId);
        adapter.activity.startActivity(webIntent);
    }
}
