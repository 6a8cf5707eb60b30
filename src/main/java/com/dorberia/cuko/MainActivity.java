/*
 * Hosts the main screen: a non-swipeable pager of four fragments kept in step with the bottom
 * navigation in both directions. Tapping a tab moves the pager, and a page change checks the
 * matching tab, both using the order 0 video, 1 music, 2 sites, 3 me. onStart reapplies the theme
 * to the background and tab colours, broadcasts a history refresh, and, while a preference allows
 * it, posts a download-count request through the shared Volley manager. Leaving needs two back
 * presses within two seconds.
 */
package com.dorberia.cuko;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorberia.cuko.customeview.NoneSwipableViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.video.core.DownloadCountHandler;
import app.player.MusicPlayerFragment;
import app.dashboard.DownloaderFragment;
import app.database.VideoDatabase;
import app.network.DownloadCountListener;
import app.network.DownloadErrorListener;
import app.network.HeaderRequest;
import app.network.HeaderStore;
import app.network.VolleyManager;
import app.consts.AppConstants;
import app.home.HomeFragment;
import app.ui.me.MeFragment;
import app.utils.AppUtils;

public class MainActivity extends AppCompatActivity {

    public NoneSwipableViewPager viewPager;
    public MainPagerAdapter pagerAdapter;
    public BottomNavigationView bottomNav;
    /**
     * Static, so other classes can read the palette after the first onCreate; it is null before
     * that.
     */
    public static int[] themeColors;
    public ConstraintLayout rootLayout;
    /**
     * True for two seconds after the first back press; the delayed runnable in onBackPressed
     * clears it.
     */
    public boolean backPressedOnce=false;


    //Handles bottom navigation
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each tab maps to a fixed page index that must match the fragment order in
            // MainPagerAdapter and the switch in onPageSelected. An unknown item returns false, so
            // it is not shown as selected.
            switch (item.getItemId()) {
                case R.id.navigation_video: {
                    viewPager.setCurrentItem(0, true);
                    return true;
                }
                case R.id.navigation_music: {
                    viewPager.setCurrentItem(1, true);
                    return true;
                }
                case R.id.navigation_sites: {
                    viewPager.setCurrentItem(2, true);
                    return true;
                }
                case R.id.navigation_me: {
                    viewPager.setCurrentItem(3, true);
                    return true;
                }

            }
            return false;
        }
    };


    @Override
    public void onBackPressed() {
        // A second press while the flag is still set finishes the activity through the default
        // back handling.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;

        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The handler uses the main thread's looper, so the reset runs on the UI thread after 2000
        // ms and a later press starts the cycle again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        themeColors = getResources().getIntArray(R.array.theme_colors);
        final VideoDatabase videoDatabase = new VideoDatabase(this);

        bottomNav = findViewById(R.id.nav_view);
        bottomNav.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        rootLayout = findViewById(R.id.container);


        viewPager = findViewById(R.id.viewpager_main);



        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 exceeds the three pages that can be away from the current one, so all four
        // fragments stay alive and none has its state saved and rebuilt on tab switches.
        viewPager.setOffscreenPageLimit(4);
        bottomNav.setOnNavigationItemSelectedListener(navigationListener);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step when the page changes from code; positions outside
                // 0 to 3 leave the selection as it is.
                switch (position) {
                    case 0: {
                        bottomNav.getMenu().findItem(R.id.navigation_video).setChecked(true);
                        break;
                    }
                    case 1: {
                        bottomNav.getMenu().findItem(R.id.navigation_music).setChecked(true);
                        break;
                    }
                    case 2: {
                        bottomNav.getMenu().findItem(R.id.navigation_sites).setChecked(true);
                        break;
                    }
                    case 3: {
                        bottomNav.getMenu().findItem(R.id.navigation_me).setChecked(true);
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart so a theme chosen on another screen shows when the user comes back.
        rootLayout.setBackground(AppUtils.getThemeBackground());


        // Matched in order, first match wins: unchecked tabs get white, the checked tab gets the
        // theme colour.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.white),
                AppUtils.getThemeColor(),
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);

        bottomNav.setItemTextColor(colorStateList);
        bottomNav.setItemIconTintList(colorStateList);

        sendBroadcast(new Intent("refresh_history_data"));

        // The flag defaults to true when never stored, so the request goes out on each start until
        // something stores false.
        if (AppConstants.preferences.getBoolean("is_downloadcount",true)) {
            // A fresh static map replaces any previous headers, holding only the package name.
            HeaderStore.headers = new HashMap<>();
            HeaderStore.headers.put("packagename", "com.dorberia.cuko");
            // The success and error listeners wrap the same handler, so both outcomes report to
            // one place.
            DownloadCountHandler countHandler = new DownloadCountHandler(this);
            DownloadCountListener downloadcountapi = new DownloadCountListener(countHandler);
            DownloadErrorListener downloadcounterror = new DownloadErrorListener(countHandler);
            // Method 1 is Volley's POST.
            HeaderRequest headerRequest = new HeaderRequest(1, "https://ads.example/localadservice/updatedownloadcount.php", downloadcountapi, downloadcounterror);

            headerRequest.setShouldCache(false);
            // 50 s timeout with one retry; caching is off so each start sends a new request.
            headerRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
            Context applicationContext = getApplicationContext();
            VolleyManager datamanage;
            // Creating the singleton under the class lock stops two threads from each building
            // one.
            synchronized (VolleyManager.class) {
                if (VolleyManager.instance == null) {
                    VolleyManager.instance = new VolleyManager(applicationContext);
                }
                datamanage = VolleyManager.instance;
            }

            // The request queue is created on first use
            if (datamanage.requestQueue == null) {
                datamanage.requestQueue = Volley.newRequestQueue(VolleyManager.appContext.getApplicationContext());
            }
            datamanage.requestQueue.add(headerRequest);

        }


    }

    public class MainPagerAdapter extends FragmentStatePagerAdapter {

        public List<Fragment> fragments;

        /**
         * Fragments are created once and held in the list, so getItem returns the same instance
         * for a position every time.
         */
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();

            //1st Page

            fragments.add(new HomeFragment());
            fragments.add(new MusicPlayerFragment());
            fragments.add(new DownloaderFragment());
            fragments.add(new MeFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 4 to match the list; adding a page means changing this, the list and both
            // position switches.
            return 4;
        }
    }
}
