/*
 * Shows the story files saved under Downloads/Dorberia Downloader/FBMedia/facebooKStories as a
 * two-column grid. loadStories rescans that folder and rebuilds the list and adapter from scratch.
 * It runs from onCreate, again on every onResume and on swipe-to-refresh, so the grid follows
 * files added or removed elsewhere. A native ad is requested once in onCreate from Google Mobile
 * Ads or the Facebook banner, chosen by the first entry of T2S_Splash.adList.
 */
package com.dorberia.cuko.thedownloader.fbdownloader;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.io.File;
import java.util.ArrayList;

import app.prirerio.NativeBannerAdListener;
import app.prirerio.SavedStoryAdListener;
import app.bravador.BravaDorAdapter;
import app.dornerio.model.StoryItem;
import app.helpers.Helpers;

public class FB_savedStoryActivity extends BaseActivity {
    public SwipeRefreshLayout refreshLayout;
    public NativeBannerAd bannerAd;
    public LinearLayout adContainer;
    public NativeAdLayout adLayout;
    /**
     * Replaced rather than cleared on each load, so every new adapter gets its own fresh list.
     */
    public ArrayList<StoryItem> savedStories = new ArrayList<>();
    public TemplateView adTemplate;

    /**
     * Reloads the given activity's stories; the swipe-to-refresh listener goes through this.
     */
    public static void refreshStories(FB_savedStoryActivity activity) {
        activity.loadStories();
    }

    public final void loadStories() {
        // This is the same folder path FB_StoryActivity prepares before a video download. mkdir
        // creates only the last folder level.
        File file = new File(new File(Environment.getExternalStorageDirectory().getPath() + ("/" + Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/FBMedia/facebooKStories")).getPath());
        if (!file.exists()) {
            file.mkdir();
        }
        // list() returns null when the folder still does not exist or cannot be read. The length
        // check then throws, and the catch below turns that into an empty grid.
        String[] list = file.list();
        ArrayList arrayList = new ArrayList();
        try {
            if (list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    String path = file.getPath() + "/" + list[i];
                    // The title is the name before the first dot. A name with no dot is skipped.
                    // url and imageUrl are both the local path, and any name containing ".mp4"
                    // counts as a video.
                    if (list[i].indexOf(".") < 0) {
                        continue;
                    }
                    // For example, "abc123.mp4" gives the title "abc123" with isVideo true, and
                    // "pic.v2.jpg" gives the title "pic" as an image, since the cut is at the
                    // first dot.
                    arrayList.add(new StoryItem(list[i].substring(0, list[i].indexOf(".")), path, path, (long) new File(path).lastModified(), list[i].contains(".mp4")));
                    String str = ((StoryItem) arrayList.get(0)).imageUrl;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Items added before an exception are kept, because the partly filled list is still
        // assigned.
        this.savedStories = arrayList;
        getSupportFragmentManager();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A new layout manager and adapter are built on every load instead of updating the
        // existing adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new BravaDorAdapter(this.savedStories, this, false, true, null));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.fb_activity_saved_story);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Saved Stories");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white_en);

        adTemplate = (TemplateView) findViewById(R.id.admobnativetemplate);
        // Same ad selection as the story screen. "admob" uses SavedStoryAdListener and "fb" uses
        // NativeBannerAdListener, while any other value or an empty list loads nothing.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {
                MobileAds.initialize(this, T2S_Splash.adList.get(0).admobAppId);

                AdLoader adLoader = new AdLoader.Builder(this, T2S_Splash.adList.get(0).admobNativeId)
                        .forUnifiedNativeAd(new SavedStoryAdListener(this)).build();

                Helpers.loadAdRequest(adLoader);
            }else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {
                bannerAd = new NativeBannerAd(this, T2S_Splash.adList.get(0).nativeBanner1);
                NativeAdListener nativeAdListener = new NativeBannerAdListener(this);
                bannerAd.setAdListener(nativeAdListener);
                bannerAd.loadAd();}

        }
        loadStories();
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // The rescan runs synchronously on the main thread. The spinner is then hidden after a
        // fixed 1500 ms, however long the scan took.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FB_savedStoryActivity fF_savedStoryActivity = FB_savedStoryActivity.this;
                FB_savedStoryActivity.refreshStories(fF_savedStoryActivity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FB_savedStoryActivity.this.refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans each time the screen comes back to the foreground, including right after
        // onCreate.
        loadStories();
    }
}
