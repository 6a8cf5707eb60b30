/*
 * Opens Insta_ViewStoryActivity in network mode for a StoryOverviewAdapter item, handing over the
 * prepared URL list and the tapped position, and uses custom enter and exit animations. Before
 * that, it refreshes the adapter's clickCount from the "itemCount" preference.
 */
package app.welberio.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ads.splash.AdUtils;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_ViewStoryActivity;

import java.util.ArrayList;

public class StoryOverviewClickListener implements View.OnClickListener {
    public final int position;
    public final StoryOverviewAdapter adapter;
    public final ArrayList urls;

    public StoryOverviewClickListener(StoryOverviewAdapter storyOverviewAdapter, ArrayList arrayList, int i) {
        adapter = storyOverviewAdapter;
        urls = arrayList;
        position = i;
    }

    @Override
    public void onClick(View view) {

        // The value is re-read on every tap, and this listener never writes it back.
        adapter.clickCount = AdUtils.readIntPref(adapter.context, "itemCount");
        if (adapter.clickCount > 0) {
            if (adapter.clickCount % 13 == 0) {
            }
        }

        Intent mainIntent = new Intent(adapter.context, Insta_ViewStoryActivity.class);
        // This intent sends "isFromNet" and "urls", while StoryGalleryAdapter.startStoryViewer
        // sends "storylist" or "isLarge" instead.
        mainIntent.putExtra("isFromNet", true);

        urls.size();
        // StoryOverviewAdapter fills this list with one URL per item, in list order, so "pos"
        // indexes into it.
        mainIntent.putStringArrayListExtra("urls", urls);
        mainIntent.putExtra("pos", position);
        // context must be an Activity, because the transition call after this casts it.
        adapter.context.startActivity(mainIntent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.enter_main, R.anim.exit_splash);
    }
}
