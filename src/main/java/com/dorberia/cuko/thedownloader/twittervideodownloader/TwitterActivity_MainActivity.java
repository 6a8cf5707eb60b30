/*
 * onCreate binds the grid, the empty-state layout and the refresh view, adds at most one banner
 * chosen by the first AdConfig, and then calls loadVideos. loadVideos rebuilds the folder path and
 * replaces the static videos list with one unselected MediaItem per file found. It then either
 * attaches a new SavedMediaViewer to the grid or hides the grid behind the no-data layout. A pull
 * to refresh reruns loadVideos and stops the spinner 1.5 seconds later.
 */
package com.dorberia.cuko.thedownloader.twittervideodownloader;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.io.File;
import java.util.ArrayList;

import app.dashboard.SavedMediaViewer;
import ads.splash.AdConfig;
import app.statussaver.ui.MediaItem;
import app.twitter.MainAdInitListener;
import app.helpers.Helpers;

/**
 * Lists files saved under Download/Dorberia Downloader/Twitter in a two-column grid.
 * Pull-to-refresh reloads the list.
 */
public class TwitterActivity_MainActivity extends AppCompatActivity {


    public RelativeLayout noDataLayout;
    public RecyclerView recyclerView;
    public File[] files;
    public File TwDir;
    public File downloadDir;
    /**
     * Static, and replaced by a new list on every load, so code holding the old reference keeps
     * seeing the previous files.
     */
    public static ArrayList<MediaItem> videos;
    public SavedMediaViewer adapter;
    public MediaItem selectedItem;

    public SwipeRefreshLayout swipeRefresh;
    public AdView adView;
    public FrameLayout adContainer;


    public void loadVideos() {


        StringBuilder builder = new StringBuilder();
        StringBuilder pathBuilder = builder.append(Helpers.appendStorageAndBuild(builder, "/").append(Environment.DIRECTORY_DOWNLOADS).append("/Dorberia Downloader/Twitter").toString());
        // The folder path is rebuilt on each call, so a refresh uses the current storage location.
        downloadDir = new File(pathBuilder.toString());


        String status = Environment.getExternalStorageState();
        // When storage is not mounted, TwDir is left unassigned. On a first load it is null, so
        // the isDirectory call below throws into the catch and the empty list shows the no-data
        // layout; on a later reload it keeps the previous folder.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            TwDir = new File(String.valueOf(downloadDir) + File.separator);
            TwDir.toString();
        } else {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }

        videos = new ArrayList<>();

        try {
            if (TwDir.isDirectory()) {
                files = TwDir.listFiles();
                // listFiles returns null if the folder cannot be read, which also ends in the
                // catch. Every entry becomes an item, subfolders included, in the order listFiles
                // returns.
                for (int i = 0; i < files.length; i++) {
                    String absolutPath = files[i].getAbsolutePath();
                    files[i].getName();

                    selectedItem = new MediaItem();

                    selectedItem.path = (absolutPath);

                    selectedItem.selected = (false);


                    videos.add(selectedItem);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A span count of 2 gives two items per row; GridLayoutManager extends
        // LinearLayoutManager, so the orientation call applies to it.
        LinearLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);

        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        if (videos.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // A new adapter is created on each load rather than the old one being given the new
            // list.
            adapter = new SavedMediaViewer(this, videos);
            adapter.notifyDataSetChanged();

            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter__main);
        recyclerView = (RecyclerView) findViewById(R.id.video_list_twitter);
        noDataLayout = (RelativeLayout) findViewById(R.id.nodata_tools);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);

        // Only the first AdConfig decides: a checkAdTwitter value of admob or fb picks one banner.
        // Any other value or no config shows none, and load failures are ignored.
        ArrayList<AdConfig> ads = T2S_Splash.adList;
        if (ads != null && ads.size() > 0) {
            if (T2S_Splash.adList.get(0).checkAdTwitter.equals("admob")) {
                try {

                    MobileAds.initialize(TwitterActivity_MainActivity.this, new MainAdInitListener(this));

                    adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                    adView = new com.google.android.gms.ads.AdView(TwitterActivity_MainActivity.this);
                    adView.setAdUnitId(T2S_Splash.adList.get(0).admobBannerId);
                    adContainer.addView(adView);
                    final String TEST_ID = "YOUR_TEST_DEVICE_ID";
                    final AdRequest adRequest = new AdRequest.Builder().addTestDevice(TEST_ID).build();
                    adView.setAdSize(AdSize.FULL_BANNER);
                    adView.loadAd(adRequest);


                } catch (Exception e) {

                }

            } else if (T2S_Splash.adList.get(0).checkAdTwitter.equals("fb")) {
                try {

                    RelativeLayout adContainer = findViewById(R.id.adViewContainer);

                    // Create an ad view in your Activity
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(TwitterActivity_MainActivity.this, T2S_Splash.adList.get(0).fbBanner3, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                    // Add the ad view to your activity layout
                    adContainer.addView(adView);

                    // Request an ad
                    adView.loadAd();

                } catch (Exception e) {

                }


            }

        }


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadVideos();
                // loadVideos runs synchronously on the main thread, so the list is already rebuilt
                // when this delay starts; the spinner then stops 1500 ms later, however long the
                // reload took.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1500);
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first load happens here, after the views it writes to have been bound.
        loadVideos();

    }


}
