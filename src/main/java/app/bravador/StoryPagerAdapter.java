/*
 * Feeds a ViewPager one StoryFragment per StoryItem, in list order. FragmentStatePagerAdapter
 * saves and destroys fragments that leave the screen and calls getItem again to rebuild them, so
 * getItem must create a fresh fragment each time.
 */
package app.bravador;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import app.dornerio.ui.StoryFragment;
import app.dornerio.model.StoryGroup;
import app.dornerio.model.StoryItem;

public class StoryPagerAdapter extends FragmentStatePagerAdapter {

    public boolean infinite;
    public boolean smoothScroll;
    public StoryGroup pageListener = null;

    @Override
    public int getCount() {
        // stories must be set before the pager first asks for the count; the constructor assigns
        // it.
        return stories.size();
    }

    public List<StoryItem> stories = null;

    public StoryPagerAdapter(FragmentManager fragmentManager, List<StoryItem> stories, boolean infinite, boolean smoothScroll, StoryGroup pageListener) {
        super(fragmentManager);

        this.infinite = infinite;
        this.smoothScroll = smoothScroll;

        this.pageListener = pageListener;

        this.stories = stories;
    }

    @Override
    public Fragment getItem(int position) {
        StoryItem item = stories.get(position);
        // set vars
        StoryFragment fragment = new StoryFragment();
        fragment.story = item;
        // Every fragment gets the same StoryGroup that was passed as pageListener.
        fragment.storyData = pageListener;
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "fb_story";

    }
}
