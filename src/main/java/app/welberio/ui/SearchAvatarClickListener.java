/*
 * Handles a tap on a search row's container, where SearchResultsAdapter binds it. If the avatar
 * bitmap has arrived, it saves the user with it through the adapter's StoryImageSaver. It then
 * opens Insta_StoriesOverview for that user and reloads the search history when the host is
 * Insta_SearchActivity.
 */
package app.welberio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import ads.splash.AdUtils;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_SearchActivity;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_StoriesOverview;

public class SearchAvatarClickListener implements View.OnClickListener {
    public final Bitmap[] bitmapHolder;
    public final StoryUser searchItem;
    public final SearchResultsAdapter adapter;

    public SearchAvatarClickListener(SearchResultsAdapter searchResultsAdapter, final Bitmap[] bitmap, StoryUser si) {
        adapter = searchResultsAdapter;
        bitmapHolder = bitmap;
        searchItem = si;
    }

    @Override
    public void onClick(View view) {
        // bitmapHolder is the one-element array BitmapTarget fills when Glide delivers. Until then
        // slot 0 is null and the save is skipped, so an early tap opens the user without saving
        // them.
        if (bitmapHolder[0] != null) {
            adapter.listener.save(searchItem.userId, searchItem.username, searchItem.realName, bitmapHolder[0]);
        }

        // clickCount is re-read from the "clickCount" preference on each tap, and this listener
        // does not change it.
        adapter.clickCount = AdUtils.readIntPref(adapter.activity, "clickCount");
        if (adapter.clickCount > 0) {
            if (adapter.clickCount % 9 == 0) {
            }
        }

        // The username and user_id extras identify the user for the overview screen, the same pair
        // the list-row listeners send.
        Intent intent = new Intent(adapter.activity, Insta_StoriesOverview.class);
        intent.putExtra("username", searchItem.username);
        intent.putExtra("user_id", searchItem.userId);
        adapter.activity.startActivity(intent);
        // This runs after save() has been called; hosts other than Insta_SearchActivity skip the
        // history reload.
        if (adapter.activity instanceof Insta_SearchActivity) {
            ((Insta_SearchActivity) adapter.activity).loadHistory();
        }
    }
}
