/*
 * Supplies three pages to a ViewPager, a count fixed by getCount. Position 0 is a
 * VideoListFragment titled "FB Videos", 1 is a StatusVideosFragment titled "Status Videos", and 2
 * is a SavedImagesFragment titled "Status Images". getItem builds a new fragment on each call;
 * FragmentPagerAdapter calls it only for positions with no fragment already held by the
 * FragmentManager.
 */
package app.gallery;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SavedPagerAdapter extends FragmentPagerAdapter {

    public SavedPagerAdapter(FragmentManager manager)
    {
        super(manager);

    }

    @Override
    @NonNull
    public Fragment getItem(int position) {

        Fragment fragment = null;

        if (position == 0){
            fragment=new VideoListFragment();

        }

        if (position == 1){
            fragment = new StatusVideosFragment();

        }
        if (position == 2){
            fragment = new SavedImagesFragment();

        }

        return fragment;

    }

    @Override
    public int getCount() {

        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 0){
            return "FB Videos";

        }

        if (position == 1){
            return "Status Videos";

        }
        if (position == 2){
            return "Status Images";

        }

        return null;

    }
}
