/*
 * Supplies the two tabs of a fragment pager: position 0 builds a StatusImageFragment titled "Saved
 * Images", and position 1 builds a VideosFragment titled "Saved Videos".
 */
package app.statussaver.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {


    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 produce a fragment, matching the count of 2 from getCount; any
        // other position returns null.
        Fragment fragment = null;
        if(position == 0){
            fragment = new StatusImageFragment();
        }
        if(position == 1){
            fragment =  new VideosFragment();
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
        if(position == 0){
            return "Saved Images";
        }
        if(position == 1){
            return "Saved Videos";
        }
        return null;
    }
}
