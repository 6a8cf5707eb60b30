/*
 * Shows saved stories in a three-column grid. RefreshTask refills the list from
 * SavedFragment.loadSavedStories on every onResume and every pull-to-refresh. Each refill clears
 * the list the adapter was given, adds the new items, notifies the adapter and posts a
 * FaveRefreshStopper to run 300 ms later. One native ad, from admob or fb, is requested according
 * to the first ad config.
 */
package com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

import app.player.core.downloader.instagram.stories.fragments.SavedFragment;
import app.stories.ui.AdmobNativeListener;
import app.stories.ui.FaveRefreshStopper;
import app.stories.ui.FbNativeAdListener;
import app.welberio.ui.StoryGalleryAdapter;
import app.welberio.ui.StoryItem;

/**
 * The drawer's saved-stories screen (an Activity despite its name): the saved stories in a grid
 * that pull-to-refresh reloads, with one native ad.
 */
public class FaveStoriesFragment extends AppCompatActivity {
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The adapter is given this list, and RefreshTask refills it in place instead of assigning a
     * new one.
     */
    public ArrayList<StoryItem> stories = new ArrayList<>();
    public StoryGalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta_activity_fave);
        RecyclerView list = findViewById(R.id.fave_rv);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new StoryGalleryAdapter(this, stories);
        list.setAdapter(adapter);
        swipeRefresh = findViewById(R.id.fave_refresh);
        // Each swipe starts a fresh task. The spinner is ended by the FaveRefreshStopper it posts,
        // not here.
        swipeRefresh.setOnRefreshListener(() -> new RefreshTask(this).execute());
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            // equals is called on the literal, so a null checkAdInsta just loads no ad, as does
            // any value other than admob or fb.
            if ("admob".equals(T2S_Splash.adList.get(0).checkAdInsta)) {
                new AdLoader.Builder(this, T2S_Splash.adList.get(0).admobNativeId)
                        .forUnifiedNativeAd(new AdmobNativeListener(this)).build().loadAd(new AdRequest.Builder().build());
            } else if ("fb".equals(T2S_Splash.adList.get(0).checkAdInsta)) {
                // The banner is held in a field so it stays reachable after onCreate returns.
                nativeBannerAd = new NativeBannerAd(this, T2S_Splash.adList.get(0).nativeBanner1);
                nativeBannerAd.setAdListener(new FbNativeAdListener(this));
                nativeBannerAd.loadAd();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the first load happens here, and stories saved
        // elsewhere appear on return.
        new RefreshTask(this).execute();
    }

    public static class RefreshTask extends AsyncTask<Void, Void, List<StoryItem>> {
        public final FaveStoriesFragment fragment;

        public RefreshTask(FaveStoriesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected List<StoryItem> doInBackground(Void... voids) {
            // The saved stories are read off the main thread.
            return SavedFragment.loadSavedStories();
        }

        @Override
        protected void onPostExecute(List<StoryItem> saved) {
            // Runs on the main thread, so the adapter never sees the list half refilled.
            fragment.stories.clear();
            fragment.stories.addAll(saved);
            fragment.adapter.notifyDataSetChanged();
            // onPostExecute runs on the main thread, so this Handler posts there. The stopper is
            // given this task and runs 300 ms after the grid is updated.
            new Handler().postDelayed(new FaveRefreshStopper(this), 300L);
        }
    }
}
