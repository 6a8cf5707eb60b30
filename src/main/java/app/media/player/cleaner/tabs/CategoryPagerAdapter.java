package app.media.player.cleaner.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.io.File;

/**
 * Pages of one cleaner category: the received files in path, and the sent ones in path/Sent when
 * WhatsApp keeps such a folder.
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

    public final String category;
    public final String path;
    public final String name;

    public CategoryPagerAdapter(FragmentManager fm, String category, String path, String name) {
        super(fm);
        this.category = category;
        this.path = path;
        this.name = name;
    }

    @Override
    public int getCount() {
        return new File(path, "Sent").isDirectory() ? 2 : 1;
    }

    @Override
    public Fragment getItem(int position) {
        return StatusFragment.newInstance(category, position == 0 ? path : path + "/Sent");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getCount() == 1 ? name : position == 0 ? "Received" : "Sent";
    }
}
