/*
 * Opens the stories overview for a StoryUser when the body of its row in StoryListAdapter is
 * tapped. It reads the "clickCount" preference into a local variable first. It then starts
 * Insta_StoriesOverview with the "username" and "user_id" extras.
 */
package app.welberio.ui;

import android.content.Intent;
import android.view.View;

import ads.splash.AdUtils;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_StoriesOverview;

// storyItem이 클릭되였을때 현재 클릭수를 읽어들이고
// 프로필의 스토리개관화면으로 이동한다.
public class UserAvatarClickListener implements View.OnClickListener {

    public final StoryListAdapter adapter;
    public final StoryUser story;

    public UserAvatarClickListener(
            StoryListAdapter ad,
            StoryUser u
    )
    {
        adapter = ad;
        story = u;
    }

    @Override
    public void onClick(
            View v
    )
    {
        /* 현재 클릭수를 읽어들인다.
        */
        int clickCount1 = AdUtils.readIntPref( adapter.activity, "clickCount" );

        // All stories of the user.
        Intent intent = new Intent( adapter.activity, Insta_StoriesOverview.class);

        // The same extras keys as HistoryClickListener and UserProfileClickListener, so every
        // entry point opens the overview for the same user data.
        intent.putExtra( "username", story.username );
        intent.putExtra( "user_id", story.userId );

        adapter.activity.startActivity( intent );
    }
}
