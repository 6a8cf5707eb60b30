/*
 * Opens Insta_StoriesOverview for one story user when its card is clicked, passing username and
 * userId as the "username" and "user_id" extras. The adapter supplies the activity that starts the
 * screen. The item is fixed when InstaStoryUserAdapter creates this listener during binding.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import app.welberio.ui.StoryUser;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_StoriesOverview;

public class StoryClickListener2 implements View.OnClickListener {

    public final InstaStoryUserAdapter adapter;
    public final StoryUser item;

    public StoryClickListener2(InstaStoryUserAdapter adapter, StoryUser item) {

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, Insta_StoriesOverview.class);
        intent.putExtra("username", item.username);
        intent.putExtra("user_id", item.userId);
        adapter.activity.startActivity(intent);
    }
}
