/*
 * Keeps the ViewPager in step with the TabLayout by using the selected tab's position as the page
 * index. Unselect and reselect do nothing.
 */
package app.player.core.downloader.instagram.stories.handlers;

import com.google.android.material.tabs.TabLayout;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;

/**
 * Shows the page of the tab the user selects.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final Insta_MainActivity activity;

    public TabSelectedListener(Insta_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position and page index are the same number, so tabs and pages have to be in the
        // same order.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
