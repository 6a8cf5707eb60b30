/*
 * Supplies the two tabs of a ViewPager: position 0 is the video list and position 1 the image
 * list, each with a matching title.
 */
package app.instagram.gallery;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter
{

    public MainPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int i)
    {
        // Any position other than 0 or 1 returns null despite @NonNull; getCount of 2 keeps the
        // pager within range.
        Fragment fragment=null;
        if(i==0)
            fragment = new VideoListFragment();
        if(i==1)
            fragment = new InstaImagesFragment();

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String title=null;
        if(position==0)
            title = "Insta Videos";
        if(position==1)
            title = "Insta Images";

        return title;
    }
}
