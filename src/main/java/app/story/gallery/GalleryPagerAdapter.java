/*
 * Supplies the gallery pager's two tabs. Position 0 is a VideoListFragment titled "Video" and
 * position 1 is an ImageListFragment titled "Images"; each is created new when the pager asks for
 * it.
 */
package app.story.gallery;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class GalleryPagerAdapter extends FragmentPagerAdapter {

    public GalleryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 give null. A getCount of 2 keeps the pager from asking for
        // them.
        Fragment fragment = null;
        if (position == 0) {
            fragment = new VideoListFragment();
        }
        if (position == 1) {
            fragment = new ImageListFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Video";
        } else if (position == 1) {
            return "Images";
        }
        return null;
    }
}
