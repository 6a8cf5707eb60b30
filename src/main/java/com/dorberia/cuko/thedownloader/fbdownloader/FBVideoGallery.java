/*
 * Lists saved Facebook videos from the device media store in a two-column grid, with an optional
 * native ad. onCreate sets up the action bar, picks an ad network from the first entry of
 * T2S_Splash.adList, wires pull-to-refresh and calls loadVideos. onResume calls loadVideos again,
 * so the list is queried twice on first start. Each loadVideos call replaces videos, adapter and
 * the RecyclerView's adapter, so recyclerView must be assigned before the first call.
 */
package com.dorberia.cuko.thedownloader.fbdownloader;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.util.ArrayList;

import app.helpers.Helpers;
import app.prirerio.GalleryAdListener;
import app.prirerio.GalleryFbAdListener;
import app.bravador.VideoListAdapter;
import app.tiktok.model.VideoItem;

public class FBVideoGallery  extends AppCompatActivity {

    public VideoListAdapter adapter;
    public ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;

    public TemplateView nativeTemplate;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_fragment_gallery);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Saved Videos");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white_en);

        nativeTemplate = findViewById(R.id.admobnativetemplate);
        // Only the first ad entry is read; with a null or empty list, or a network value other
        // than "admob" or "fb", no ad is requested.
        if (T2S_Splash.adList!=null&&T2S_Splash.adList.size()>0){
            if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {
                MobileAds.initialize(FBVideoGallery.this, T2S_Splash.adList.get(0).admobAppId);
                AdLoader adLoader = new AdLoader.Builder(FBVideoGallery.this, T2S_Splash.adList.get(0).admobNativeId)
                        .forUnifiedNativeAd(new GalleryAdListener(FBVideoGallery.this))
                        .build();
                Helpers.loadAdRequest(adLoader);
            } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {
                nativeBannerAd = new NativeBannerAd(FBVideoGallery.this, T2S_Splash.adList.get(0).nativeBanner1);
                nativeBannerAd.setAdListener(new GalleryFbAdListener(FBVideoGallery.this));
                // load the ad
                nativeBannerAd.loadAd();
            }
        }

        refreshLayout=(SwipeRefreshLayout) findViewById(R.id.refresh);




        // The reload runs synchronously, and the spinner is then hidden after a fixed 1500 ms that
        // is not tied to the load.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos();
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager=new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        loadVideos();



    }

    /**
     * Queries external video entries whose file path contains "Videos_Facebook", newest first by
     * DATE_TAKEN, and turns each row into a VideoItem.
     */
    public void loadVideos(){
        videos = new ArrayList<VideoItem>();
        String path=null;
        String projection[] = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION};
        String selection = MediaStore.Video.Media.DATA + " like?";
        // The LIKE pattern wraps the folder name in % wildcards, so a path such as
        // .../FBMedia/Videos_Facebook/clip.mp4 matches wherever the name appears in the string.
        String selectionArgs[] = new String[]{"%" + "Videos_Facebook" + "%"};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is absent;
        // pathColumn and filePathColumn both index DATA, so path and filePath get the same string.
        int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int folderColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int filePathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        // moveToNext returns false once it passes the last row, so an empty result leaves videos
        // empty and the grid blank.
        while (cursor.moveToNext()) {
            path = cursor.getString(pathColumn);
            cursor.getString(folderColumn);
            cursor.getString(idColumn);
            cursor.getString(filePathColumn);
            cursor.getString(durationColumn);
            VideoItem videoItem = new VideoItem();
            videoItem.path = path;
            videoItem.filePath = cursor.getString(filePathColumn);
            cursor.getInt(durationColumn);
            videos.add(videoItem);
        }
        cursor.close();
        adapter = new VideoListAdapter(this,videos);

        recyclerView.setAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, android.R.id.home, goes to onBackPressed, which keeps the
        // default behaviour of finishing the screen.
        if (item.getItemId()==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying again on every resume picks up videos added or removed while the screen was in
        // the background.
        loadVideos();
    }
}
