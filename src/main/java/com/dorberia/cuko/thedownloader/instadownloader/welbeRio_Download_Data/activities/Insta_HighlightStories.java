/*
 * Shows the stories of one Instagram highlight in a two-column grid. onCreate reads the shared ad
 * settings in T2S_Splash.adList and loads either an AdMob or a Facebook native ad. It then wires
 * the back bar and bumps a stored screen-open counter. If the device is online, it starts
 * LoadStoriesTask with the highlight id from the launching intent. The task fetches items through
 * InstagramLoader off the UI thread, then hides the spinner and reveals one of the no-network,
 * no-stories or grid views. Offline, no task runs and only the no-network layout appears.
 */
package com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.util.ArrayList;

import app.helpers.Helpers;
import ads.splash.AdConfig;
import ads.splash.AdUtils;
import app.welberio.ui.StoryOverviewAdapter;
import app.core.main.features.instastory.stories.ads.AdLoaderListener;
import app.core.main.features.instastory.stories.ads.FbAdListener;
import app.stories.data.InstagramLoader;
import app.welberio.ui.data.OverviewItem;

@SuppressLint({"WrongConstant"})
public class Insta_HighlightStories extends AppCompatActivity {

    // Stays null until LoadStoriesTask.onPostExecute creates it.
    public StoryOverviewAdapter adapter;
    public NativeBannerAd bannerAd;
    public ImageView backButton;
    public LinearLayout container;

    public SpinKitView loadingView;
    public LinearLayout noNetLayout;
    public LinearLayout noStoriesLayout;
    public NativeAdLayout nativeAdLayout;
    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    // Never filled here; the grid is built from the task's own stories list instead.
    public ArrayList<OverviewItem> stories;
    public TextView usernameView;
    public TemplateView adTemplateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.insta_highlightstores);
        // Same "savestory" store the login screen writes cookies into; this screen only reads
        // "lang" from it.
        prefs = getSharedPreferences("savestory", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        stories = new ArrayList<>();
        usernameView = (TextView) findViewById(R.id.stories_overview_username);
        recyclerView = (RecyclerView) findViewById(R.id.stories_overview_rv);
        noNetLayout = (LinearLayout) findViewById(R.id.no_net_overview_stories);
        loadingView = (SpinKitView) findViewById(R.id.loading_stories_overview);
        noStoriesLayout = (LinearLayout) findViewById(R.id.no_stories_found);
        backButton = (ImageView) findViewById(R.id.back);

        adTemplateView = (TemplateView) findViewById(R.id.admobnativetemplate);

        ArrayList<AdConfig> adsObj = T2S_Splash.adList;
        // Ads load only when the splash produced at least one config, and only the first entry is
        // ever consulted.
        if (adsObj != null && adsObj.size() > 0) {

            // checkAdInsta picks the ad network, "admob" or "fb"; any other value loads no ad at
            // all.
            if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                MobileAds.initialize(this, T2S_Splash.adList.get(0).admobAppId);
                AdLoader adLoader = new AdLoader.Builder(this, T2S_Splash.adList.get(0).admobNativeId).forUnifiedNativeAd(new AdLoaderListener(this)).build();

                Helpers.loadAdRequest(adLoader);
            } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {

                bannerAd = new NativeBannerAd(Insta_HighlightStories.this, T2S_Splash.adList.get(0).nativeBanner2);
                bannerAd.setAdListener(new FbAdListener(this));
                bannerAd.loadAd();


            }
        }

        LinearLayout adsview = findViewById(R.id.lineear);
        String using = prefs.getString("lang", "");
        // "ar" matches case-insensitively and gets a different back drawable, applied as the
        // background rather than as the image.
        if (using.equalsIgnoreCase("ar")) {
            backButton.setBackgroundResource(R.drawable.back_white);
        } else {
            backButton.setImageResource(R.drawable.back_white_en);
        }

        AdUtils.applyInsets(adsview);

        // Tapping anywhere in this row closes the screen, not just the back icon.
        adsview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Insta_HighlightStories.this.finish();
            }
        });

        recyclerView.setHasFixedSize(true);
        // Span count 2 gives two story tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        new ArrayList();
        stories.size();
        // Count screen opens, starting over at 1 once the limit is reached
        int clickCount = AdUtils.readIntPref(Insta_HighlightStories.this, "clickCount") + 1;
        if (clickCount < 6562) {
            AdUtils.writeIntPref(Insta_HighlightStories.this, clickCount, "clickCount");
        } else {
            AdUtils.writeIntPref(Insta_HighlightStories.this, 1, "clickCount");
        }
        // Connectivity is checked once at creation; nothing retries if the network returns later.
        if (AdUtils.isNetworkConnected(this)) {
            try {

                // Intent keys "titel" and "highlighyId" must be sent with exactly these spellings
                // or the extras come back null.
                usernameView.setText(getIntent().getStringExtra("titel"));


                String userName = getIntent().getStringExtra("highlighyId");
                new LoadStoriesTask().execute(new String[]{getIntent().getStringExtra("highlighyId")});
            } catch (Exception unused) {
            }
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint({"StaticFieldLeak"})
    public class LoadStoriesTask extends AsyncTask<String, String, String> {
        // Each task instance gathers results into its own list, so a second run would not mix with
        // earlier items.
        public ArrayList<OverviewItem> stories = new ArrayList<>();

        public LoadStoriesTask() {
        }

        // strings[0] is the highlight id; a null result signals success and "error" signals that
        // the loader threw.
        @Override
        public String doInBackground(String... strings) {
            try {
                // Any loader failure is logged and passed on, so onPostExecute shows the
                // no-network layout instead of the "no stories" layout.
                stories.addAll(InstagramLoader.loadStories(strings[0], Insta_HighlightStories.this));
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
        }

        @Override
        public void onPostExecute(String aBoolean) {
            this.stories.size();
            loadingView.setVisibility(View.GONE);
            // Any non-null result means failure, so the no-network layout is shown even if the
            // cause was something else.
            if (aBoolean != null) {
                noNetLayout.setVisibility(View.VISIBLE);
            } else if (this.stories.size() == 0) {
                noStoriesLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            // The adapter is attached in every branch, so after an error the grid holds an empty
            // list rather than no adapter.
            adapter = new StoryOverviewAdapter(Insta_HighlightStories.this, this.stories);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The spinner appears on the UI thread before background work starts, and a no-network
            // layout left from earlier is hidden.
            loadingView.setVisibility(View.VISIBLE);
            if (noNetLayout.isShown()) {
                noNetLayout.setVisibility(View.GONE);
            }
        }
    }
}
