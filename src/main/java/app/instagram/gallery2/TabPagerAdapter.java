/*
 * Supplies two tabs: position 0 is a new VideoFragment titled "Videos", and position 1 is a new
 * ImageFragment titled "Images". Any other position would give a null fragment and a null title,
 * and getCount keeps the pager within 0 and 1.
 */
package app.instagram.gallery2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0)
        {
            fragment = new VideoFragment();
        }
        if (position == 1)
        {
            fragment = new ImageFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the positions that getItem and getPageTitle handle.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        if (position == 0)
        {
            title = "Videos";
        }
        if (position == 1)
        {
            title = "Images";
        }

        return title;
    }
}
