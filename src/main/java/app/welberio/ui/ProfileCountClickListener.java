/*
 * Handles a tap on the badge of a story list row. It stores the "profCount" preference in the
 * adapter's clickCount, then builds a LoadingDialog for the tapped StoryUser, keeps it in
 * adapter.loadingDialog and shows it.
 */
package app.welberio.ui;

import android.view.View;

import ads.splash.AdUtils;
import app.stories.data.LoadingDialog;

// 프로필클릭에 대한 리스너이다.
public class ProfileCountClickListener implements View.OnClickListener {

    public final StoryListAdapter adapter;
    public final StoryUser story;

    public ProfileCountClickListener(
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
        adapter.clickCount = AdUtils.readIntPref( adapter.activity, "profCount" );

        if ( adapter.clickCount > 0 ) {
            int remainder = adapter.clickCount % 13;
        }

        // 로딩대화창을 현시한다.
        adapter.loadingDialog = new LoadingDialog(
                adapter.activity,
                story
        );
        adapter.loadingDialog.show();
    }
}
