/*
 * Load callback that refreshes both home pages once loading ends. onCursorExhausted gives
 * App.adapters to pager page 0, a VideoListFragment, and App.responseHandlers to page 1, a
 * VideoFolderFragment. It then loads that page's native ad and stops its refresh spinner if it is
 * running. onComplete is empty.
 */
package app.home;

import com.dorberia.cuko.App;

import java.util.ArrayList;

import app.favourite.VideoFolder;
import app.favourite.VideoFolderFragment;
import app.favourite.VideoListFragment;
import app.video.list.LoadCallback;

public class HomeRefreshCallback implements LoadCallback {
    public final HomeFragment homeActivity;

    public HomeRefreshCallback(HomeFragment homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onCursorExhausted() {
        ((VideoListFragment) (homeActivity.pagerAdapter.getItem(0))).updateVideos(App.adapters);
        // Both casts rely on the pager keeping this page order.
        VideoFolderFragment folderFragment = (VideoFolderFragment) homeActivity.pagerAdapter.getItem(1);
        ArrayList<VideoFolder> folders = App.responseHandlers;
        folderFragment.loadNativeAd();
        if (folderFragment.refreshLayout.isRefreshing()) {
            folderFragment.refreshLayout.setRefreshing(false);
        }
        // The fragment now holds the same list object as App, not a copy.
        folderFragment.folders = folders;
        VideoFolderFragment.FolderAdapter folderAdapter = folderFragment.adapter;
        // The folder count may have changed, so every row is rebound from the new size.
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
    }
}
