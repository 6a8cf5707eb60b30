/*
 * Hosts a tabbed screen for one file category. It reads the "category" and "pathname" extras from
 * the launching intent and sets up or hides the action bar. It records the current time under
 * "lastRun" in the "PrefsFile" preferences and starts the CheckRecentRun service. It then binds a
 * CategoryPagerAdapter to the ViewPager that the TabLayout mirrors. The category picks which
 * FolderPaths folder and name the adapter receives, and any unmatched category falls back to the
 * raw path extra.
 */
package com.dorberia.cuko.files_cleaner.tabs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import app.media.player.cleaner.tabs.CategoryPagerAdapter;

public class TabLayoutActivity extends AppCompatActivity {

    /**
     * Both stay null until onCreate opens "PrefsFile"; enableNotification dereferences editor, so
     * it can only run after that point.
     */
    public SharedPreferences preferences = null;
    public SharedPreferences.Editor editor = null;

    /**
     * Stamps "lastRun" with the current epoch milliseconds and sets "enabled" to true, writing
     * both synchronously with commit; the View argument is never read, which is why onCreate can
     * pass null.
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
        // category drives both the action-bar setup and the adapter choice below, while pathName
        // is used only by the default adapter branch.
        String category = getIntent().getStringExtra("category");
        String pathName = getIntent().getStringExtra("pathname");
        CategoryPagerAdapter pagerAdapter;


        // The "nondefault" category hides the action bar entirely; every other category gets a
        // fixed prefix plus the category as its title, an up arrow and no shadow.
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

        // Only the first run, when "lastRun" has never been written, also sets "enabled"; later
        // runs refresh the timestamp and leave the stored "enabled" value alone.
        boolean notificationSet = preferences.contains("lastRun");
        if (!notificationSet) {
            enableNotification(null);
        } else {
            editor.putLong("lastRun", System.currentTimeMillis());
            editor.commit();
        }
        // The service is started on every creation, after the timestamp has been committed.
        startService(new Intent(this, CheckRecentRun.class));

        // "status" and "Status" are separate cases with different folders. Anything unmatched,
        // including "nondefault", uses pathName as both path and name and passes "nondefault" as
        // the category.
        switch (category) {
            case "status":
                pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), category, FolderPaths.statusPath, FolderPaths.statusName);
                break;
            case "Status":
                pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), category, FolderPaths.capitalStatusPath, FolderPaths.capitalStatusName);
                break;
            case "gif":
                pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), category, FolderPaths.gifPath, FolderPaths.gifName);
                break;
            case "wallpaper":
                pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), category, FolderPaths.wallpaperPath, FolderPaths.wallpaperName);
                break;
            case "audio":
                pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), category, FolderPaths.audioPath, FolderPaths.audioName);
                break;
            case "video":
                pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), category, FolderPaths.videoPath, FolderPaths.videoName);
                break;
            case "document":
                pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), category, FolderPaths.documentPath, FolderPaths.documentName);
                break;
            case "image":
                pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), category, FolderPaths.imagePath, FolderPaths.imageName);
                break;
            default:
                pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), "nondefault", pathName, pathName);
                break;
        }
        // setupWithViewPager builds the tabs from the pager's adapter and keeps the tab selection
        // and the page position linked.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The toolbar's up arrow (android.R.id.home) closes this screen; other items are reported as
     * handled without any action.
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
}
