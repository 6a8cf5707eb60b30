/*
 * Supplies the pages of a story ViewPager as StoryFragments, built either from a list of URLs or
 * from StoryItems depending on isUrlMode. The page count and each fragment come from whichever
 * list the mode selects, so only that list has to be non-null. getItemPosition returns
 * POSITION_NONE, which makes the pager rebuild every page after notifyDataSetChanged.
 */
package app.welberio.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.stories.ui.StoryFragment;

import java.util.List;

// 스토리들을 띄우는 페이저아답터인데
// url방식이면 url로, 아니면 스토리항목으로 프래그먼트를 만들어 준다.
public class StoryPagerAdapter extends FragmentStatePagerAdapter {

    public List<StoryItem> storyItems;
    public Boolean isUrlMode;
    public List<String> urls;

    public StoryPagerAdapter(
            FragmentManager fm,
            List<StoryItem> items,
            Boolean url,
            List<String> urls
    )
    {
        super( fm );
        storyItems = items;
        isUrlMode = url;
        this.urls = urls;
    }


    @Override
    public void destroyItem( ViewGroup container, int position, Object object ) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() { // viewpager 스토리파일들의 매수
        // isUrlMode is a Boolean, so a null value throws NullPointerException on unboxing.
        if ( !isUrlMode ) {
            return storyItems.size();
        } else {
            return urls.size();
        }
    }

    @Override
    public Fragment getItem(int position) {

        if ( isUrlMode ) {
            StoryFragment storyFragment = new StoryFragment();
            // useUrlSource is a static field, so this sets it for the StoryFragment class as a
            // whole, and each getItem call overwrites it.
            StoryFragment.useUrlSource = true;
            storyFragment.mediaUrl = urls.get( position );
            return storyFragment;
        }

        else {
            StoryFragment storyFragment = new StoryFragment();
            StoryFragment.useUrlSource = false;
            storyFragment.storyInfo = storyItems.get( position );
            return storyFragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }
}
