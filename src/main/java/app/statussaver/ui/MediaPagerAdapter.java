/*
 * Supplies the two tabs of the status screen: position 0 is RecentImagesFragment titled "Status
 * Images", and position 1 is RecentVideosFragment titled "Status Videos". getCount fixes the range
 * at two pages.
 */
package app.statussaver.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MediaPagerAdapter extends FragmentPagerAdapter {
    public MediaPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = new RecentImagesFragment();
        }
        if (position == 1) {
            fragment = new RecentVideosFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Status Images";
        }
        if (position == 1) {
            return "Status Videos";
        }
        // Reached only for positions other than 0 and 1.
        return null;
    }

}
