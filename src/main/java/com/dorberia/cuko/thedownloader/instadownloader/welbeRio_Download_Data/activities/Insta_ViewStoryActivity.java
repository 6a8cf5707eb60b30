/*
 * Picks the stories from the intent: a URL list when "isFromNet" is set, the shared StoryCache
 * list when "isLarge" is set, otherwise the parcelled "storylist". It hands them to a
 * StoryPagerAdapter opened at "pos". As a BooleanCallback, onResult drops saved stories whose
 * files are gone, and it closes the screen when none remain.
 */
package com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;

import app.stories.data.BooleanCallback;
import app.welberio.ui.StoryItem;
import app.welberio.ui.StoryPagerAdapter;
import app.welberio.ui.data.StoryCache;

/**
 * Pages stories: remote ones (isFromNet, "urls") or saved ones ("storylist", or StoryCache when
 * "isLarge"), starting at "pos". A deleted saved story leaves the pager.
 */
public class Insta_ViewStoryActivity extends AppCompatActivity implements BooleanCallback {
    public ViewPager pager;
    public StoryPagerAdapter adapter;
    public ArrayList<StoryItem> stories;
    public ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta_activity_view_story);
        pager = findViewById(R.id.story_pager);
        boolean fromNet = getIntent().getBooleanExtra("isFromNet", false);
        if (fromNet) {
            urls = getIntent().getStringArrayListExtra("urls");
        } else if (getIntent().getBooleanExtra("isLarge", false)) {
            // The StoryCache list itself is used, so removals in onResult also change that shared
            // list.
            stories = StoryCache.INSTANCE.stories;
        } else {
            stories = getIntent().getParcelableArrayListExtra("storylist");
        }
        adapter = new StoryPagerAdapter(getSupportFragmentManager(), stories, fromNet, urls);
        pager.setAdapter(adapter);
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    @Override
    public void onResult(Boolean result) {
        // For remote stories, stories is null and the result is ignored.
        if (result && stories != null) {
            // Walking backwards keeps unvisited indexes valid while removing. Out of 3 items with
            // files 0 and 2 missing, index 2 goes first, then 0, leaving the old item 1.
            for (int i = stories.size() - 1; i >= 0; i--) {
                if (!new File(stories.get(i).url).exists()) {
                    stories.remove(i);
                }
            }
            if (stories.isEmpty()) {
                finish();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
