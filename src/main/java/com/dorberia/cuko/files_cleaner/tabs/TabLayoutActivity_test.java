/*
 * A tabbed category screen fixed to the capital "Status" folder. It repeats the action-bar setup,
 * "lastRun" bookkeeping and CheckRecentRun start of TabLayoutActivity, but it builds its
 * CategoryPagerAdapter from FolderPaths.capitalStatusPath whatever the category extra says. A
 * tab-selection listener reads the StatusFragment published through the static holder field. When
 * the second tab is chosen, it reloads that fragment's files and rewires its share/delete button.
 */
package com.dorberia.cuko.files_cleaner.tabs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorberia.cuko.R;
import com.dorberia.cuko.files_cleaner.CheckRecentRun;

import java.util.Objects;

import app.media.player.cleaner.FolderPaths;
import app.media.player.cleaner.tabs.ShareClickListener;
import app.media.player.cleaner.tabs.StatusCallback;
import app.media.player.cleaner.tabs.StatusFragment;
import app.media.player.cleaner.tabs.CategoryPagerAdapter;

public class TabLayoutActivity_test extends AppCompatActivity {

    public SharedPreferences preferences = null;
    public SharedPreferences.Editor editor = null;
    /**
     * Static, so it is shared by every instance; this class never assigns it, and while it is null
     * tab selection does nothing. The listener casts it to StatusFragment.StatusFragmentHolder, so
     * any other FragmentHolder implementation throws a ClassCastException on selection.
     */
    public static FragmentHolder holder;

    /**
     * Same bookkeeping as TabLayoutActivity.enableNotification: "lastRun" is set to now and
     * "enabled" to true, with a synchronous commit.
     */
    public void enableNotification(View view) {
        editor.putLong("lastRun", System.currentTimeMillis());
        editor.putBoolean("enabled", true);
        editor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        String category = getIntent().getStringExtra("category");
        CategoryPagerAdapter pagerAdapter;

        // Here the category extra only affects the action bar; the pager below ignores it.
        if (category.equals("nondefault")) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } else {
            getSupportActionBar().setTitle("Whatsapp " + category);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white_en);

            Objects.requireNonNull(getSupportActionBar()).setElevation(0);
        }

        preferences = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        editor = preferences.edit();

        boolean notificationSet = preferences.contains("lastRun");
        if (!notificationSet) {
            enableNotification(null);
        } else {
            editor.putLong("lastRun", System.currentTimeMillis());
            editor.commit();
        }
        startService(new Intent(this, CheckRecentRun.class));

        switch (category) {
            case "Status":
                break;
        }
        // The adapter always targets the "Status" folder, whatever category the intent carried.
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), "Status", FolderPaths.capitalStatusPath, FolderPaths.capitalStatusName);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The static holder is read at each selection, so whichever fragment was published
                // there last is the one updated.
                FragmentHolder currentHolder = TabLayoutActivity_test.holder;
                if (currentHolder != null) {
                    StatusFragment.StatusFragmentHolder fragmentHolder = (StatusFragment.StatusFragmentHolder) currentHolder;
                    StatusFragment fragment = fragmentHolder.fragment;
                    // selectedTab stores the zero-based index. Index 1 reloads fragment.folderPath
                    // through LoadFilesTask with a StatusCallback, then gives the button the
                    // share_delete label, grey #A9A9A9 text and a ShareClickListener. Index 0 only
                    // updates selectedTab.
                    fragment.selectedTab = tab.getPosition();
                    if (fragment.selectedTab == 1) {
                        new StatusFragment.LoadFilesTask(fragment, new StatusCallback(fragmentHolder)).execute(new String[]{fragment.folderPath});
                        fragment.shareDeleteButton.setText(R.string.share_delete);
                        fragment.shareDeleteButton.setTextColor(Color.parseColor("#A9A9A9"));
                        fragment.shareDeleteButton.setOnClickListener(new ShareClickListener(fragmentHolder));
                    }
                }
            }
            // Unselect and reselect are ignored, so tapping the already-selected second tab does
            // not reload.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * As in TabLayoutActivity, the up arrow finishes the screen and every other item is consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Check if this is the id of the menu item clicked
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return true;
    }

    /**
     * Marker interface with no methods; it only gives the static holder field a type.
     */
    public interface FragmentHolder {
    }
}
