/*
 * Opens the stories overview for one history entry. On click it first reads the "clickCount"
 * preference through AdUtils into the adapter's shared clickCount field. It then starts
 * Insta_StoriesOverview with the entry's username and user id as extras.
 */
package app.welberio.ui;

import android.content.Intent;
import android.view.View;

import ads.splash.AdUtils;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_StoriesOverview;

// 히스토리항목이 클릭되였을때 현재 클릭수를 읽어들이고
// 해당 유저의 스토리개관화면으로 이동한다.

public class HistoryClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final HistoryItem item;


    public HistoryClickListener(
            HistoryAdapter ad,
            HistoryItem i
    )
    {
        adapter = ad;
        item = i;
    }

    @Override
    public void onClick(
            View v
    )
    {
        /* 현재 클릭수를 읽어들인다.
        */
        adapter.clickCount = AdUtils.readIntPref( adapter.activity, "clickCount" );

        if ( adapter.clickCount > 0 ) {
            int remainder = adapter.clickCount % 8;
        }

        Intent intent = new Intent(adapter.activity, Insta_StoriesOverview.class );

        // The keys "username" and "user_id" are the same ones the story list listeners use, so
        // every path opens the overview the same way.
        intent.putExtra( "username", item.username );
        intent.putExtra( "user_id", item.userId );

        adapter.activity.startActivity( intent );
    }
}
