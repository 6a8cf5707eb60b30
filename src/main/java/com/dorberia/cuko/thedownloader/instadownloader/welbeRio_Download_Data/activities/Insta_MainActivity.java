/*
 * Shows the Instagram stories screen. It has a toolbar with a drawer toggle, a two-tab pager
 * (stories and saved), a navigation drawer that opens other screens, and a native ad chosen by the
 * first entry of T2S_Splash.adList. onCreate applies the saved language before inflating the
 * layout, wires the views, starts the session-check thread (and the profile fetch when online),
 * and loads the user's stored avatar from StoryDatabase into userBitmap. onPrepareOptionsMenu
 * turns that bitmap into a round toolbar icon, and tapping the icon opens a LoadingDialog for the
 * same username. The helper listeners, runnables and threads are all handed this activity, and its
 * fields are public.
 */
package com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.HomeActivity;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedMediaActivity;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.fragments.FaveStoriesFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import media.player.app.callback.ExitDialogCallback;
import ads.splash.AdUtils;
import app.stories.data.ActivityHelper;
import app.stories.data.InstagramLoader;
import app.stories.data.LoadingDialog;
import app.player.core.downloader.instagram.stories.data.ProgressHelper;
import app.player.core.downloader.instagram.stories.data.StoryDatabase;
import app.player.core.downloader.instagram.stories.fragments.SavedFragment;
import app.stories.ui.StoriesFragment;
import app.player.core.downloader.instagram.stories.handlers.DelayedExitRunnable;
import app.player.core.downloader.instagram.stories.handlers.NativeBannerAdListener;
import app.player.core.downloader.instagram.stories.handlers.ProfileFetchThread;
import app.player.core.downloader.instagram.stories.handlers.SessionCheckRunnable;
import app.player.core.downloader.instagram.stories.handlers.TabSelectedListener;
import app.player.core.downloader.instagram.stories.handlers.UnifiedAdListener;
import app.utils.AppUtils;

@SuppressLint("WrongConstant")
public class Insta_MainActivity extends AppCompatActivity {

    /**
     * Static, so it outlives any one activity instance, and addFragment stops adding at 3 entries.
     * The first onCreate adds Stories and Saved (size 2). A recreated activity adds its Stories
     * (size 3) and skips its Saved, and later instances add nothing.
     */
    public static final List<Fragment> pageFragments = new ArrayList<>();
    public LinearLayout contentLayout;
    public Bitmap profileBitmap;
    public StoryDatabase storyDatabase;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public Toolbar toolbar;
    public ActivityHelper storyLoader;
    /**
     * Per-instance list that TabPagerAdapter fills and reads for getCount and getItem, so its
     * order is the tab order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null when no avatar row exists for the user; onPrepareOptionsMenu then leaves the
     * toolbar icon as inflated.
     */
    public Bitmap userBitmap = null;
    public String cachedName;
    public LoadingDialog downloadDialog;
    public SharedPreferences preferences;
    public LinearLayout storyLayout;
    public TabLayout tabLayout;
    public ProgressHelper progressDialog;
    public MenuItem toolbarIconItem;
    public CircleImageView userIcon;
    public TextView realNameView;
    public String username;
    public ViewPager viewPager;
    public TemplateView adTemplate;
    public NativeBannerAd bannerAd;
    public NativeAdLayout adLayout;

    // Crops the bitmap to a centred square and draws it as a circle.
    public Bitmap makeCircular(Bitmap bitmap) {
        Bitmap cutBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Landscape images lose equal strips from left and right, so the square keeps the middle.
        // A 400x300 bitmap starts at x = 200 - 150 = 50 and yields a 300x300 square.
        if (width > height) {
            cutBitmap = Bitmap.createBitmap(bitmap, (width / 2) - (height / 2), 0, height, height);
        } else {
            // Portrait and square images are cut vertically. A 300x400 bitmap starts at y = 200 -
            // 150 = 50, and a square one starts at 0 and is kept whole.
            cutBitmap = Bitmap.createBitmap(bitmap, 0, (height / 2) - (width / 2), width, width);
        }
        // The shader paints the cropped pixels wherever the circle is drawn; CLAMP repeats edge
        // pixels, but the circle never leaves the square.
        BitmapShader shader = new BitmapShader(cutBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        // A new ARGB_8888 bitmap starts fully transparent, so the corners outside the circle stay
        // see-through.
        Bitmap output = Bitmap.createBitmap(cutBitmap.getWidth(),
                cutBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(output);
        // The circle is centred in the square with radius half its side; for 300x300 that is
        // centre (150,150), radius 150.
        c.drawCircle(cutBitmap.getWidth() / 2, cutBitmap.getHeight() / 2,
                cutBitmap.getWidth() / 2, paint);

        return output;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Passes the result on to every fragment the support manager holds, so a fragment that
        // started an activity still gets its result here.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first and back goes no further; otherwise the exit dialog is
        // shown.
        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawers();
        } else {
            AppUtils.showExitDialog(this, new ExitDialogCallback() {
                @Override
                public void onConfirm() {
                    // All three dialog outcomes call finish(), so the activity ends however the
                    // dialog is closed.
                    finish();
                }

                @Override
                public void onDismiss() {
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Keeps the toggle's indicator consistent after rotation or other configuration changes.
        drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Uses the same "savestory" file as Insta_SearchActivity. An empty "lang" leaves the
        // locale as is, "ar" in any case selects Arabic, and any other value selects English. This
        // runs before setContentView.
        preferences = getSharedPreferences("savestory", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        if (!preferences.getString("lang", "").equalsIgnoreCase("")) {
            if (preferences.getString("lang", "").equalsIgnoreCase("ar")) {
                AdUtils.setLocale("ar", this);
            } else {
                AdUtils.setLocale("en", this);
            }
        }
        setContentView(R.layout.insta_activity_main);
        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        navigationView = (NavigationView) findViewById(R.id.drawer);

        // Header view 0 holds the name, story row and avatar views.
        View inflateHeaderView = navigationView.getHeaderView(0);
        realNameView = (TextView) inflateHeaderView.findViewById(R.id.real_name);
        storyLayout = (LinearLayout) inflateHeaderView.findViewById(R.id.story_object);
        userIcon = (CircleImageView) inflateHeaderView.findViewById(R.id.user_icon);
        storyDatabase = new StoryDatabase(this);
        storyLoader = new ActivityHelper(this);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Must come before the getSupportActionBar() calls below, which return null until a
        // support action bar is set.
        setSupportActionBar(this.toolbar);

        textView.setText("Instagram Stories");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Both description strings reuse app_name; syncState draws the hamburger matching the
        // current drawer state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(this.drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
        // A limit of 2 keeps both tabs' fragments alive when switching.
        viewPager.setOffscreenPageLimit(2);
        progressDialog = new ProgressHelper(this);
        // The progress helper cannot be dismissed by the user.
        progressDialog.setCancelable(false);


        adTemplate = findViewById(R.id.admobnativetemplate);


        // Ads load only when the list has an entry, and only its first entry is used. "admob"
        // loads a unified native ad through UnifiedAdListener, and "fb" loads a native banner
        // through NativeBannerAdListener. The match is case-sensitive, and any other value loads
        // no ad.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {

            if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                MobileAds.initialize(this, T2S_Splash.adList.get(0).admobAppId);

                AdLoader adLoader = new AdLoader.Builder(this, T2S_Splash.adList.get(0).admobNativeId)
                        .forUnifiedNativeAd(new UnifiedAdListener(this))
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());
            } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {

                bannerAd = new NativeBannerAd(this, T2S_Splash.adList.get(0).nativeBanner2);
                NativeAdListener nativeAdListener = new NativeBannerAdListener(this);
                bannerAd.setAdListener(nativeAdListener);
                bannerAd.loadAd();

            }

        }


        try {
            preferences.getString("ds_user_id_save", "");

            // The session check runs off the main thread. The try block only catches failures
            // raised while starting it here, which are printed, and onCreate continues.
            new Thread(new SessionCheckRunnable(this)).start();

        } catch (Exception e) {
            e.printStackTrace();
        }



        ViewPager viewPager2 = viewPager;
        // The order of addFragment calls fixes the tabs: Stories at index 0, Saved at 1.
        // setupWithViewPager then takes the tab labels from getPageTitle.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.addFragment(new StoriesFragment(), getResources().getString(R.string.STORIES));
        tabPagerAdapter.addFragment(new SavedFragment(), getResources().getString(R.string.SAVED));
        viewPager2.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps the tab indicator following swipes, while TabSelectedListener gets the activity to
        // react to tab taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        // The username comes from preferences. If save_story_user has a row for it, column 1's
        // blob is decoded as the avatar. No matching row leaves the bitmap null.
        username = AdUtils.readStringPref(this, "username");
        if (this.storyDatabase.isUserSaved(this.username, "save_story_user")) {
            Bitmap bitmap = null;
            StoryDatabase storyDatabase = this.storyDatabase;
            String str = this.username;
            SQLiteDatabase writableDatabase = storyDatabase.getWritableDatabase();
            if (!storyDatabase.isUserSaved(str, "save_story_user")) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_account);
            } else {
                Cursor rawQuery = writableDatabase.rawQuery("SELECT * FROM save_story_user WHERE username =?", new String[]{str});
                if (rawQuery.moveToFirst()) {
                    byte[] blob = rawQuery.getBlob(1);
                    bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                }
                // The cursor is closed before its database; both close once the avatar is read.
                rawQuery.close();
                writableDatabase.close();
            }

            userBitmap = bitmap;
        } else {
            userBitmap = null;
        }


        // Only when online, the profile page address is built by appending the username and a
        // slash, and ProfileFetchThread fetches it in the background.
        if (AdUtils.isNetworkConnected(this)) {
            String url = "https://www.instagram.com/" + this.username + "/";
            new ProfileFetchThread(this, url).start();
        }

        // "fave" starts FaveStoriesFragment through an Intent. Exit closes the drawers and runs
        // DelayedExitRunnable 300 ms later. Returning true marks every item, even an unmatched
        // one, as handled.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.fave) {
                    startActivity(new Intent(Insta_MainActivity.this, FaveStoriesFragment.class));
                } else if (itemId == R.id.navigation_exit) {
                    drawerLayout.closeDrawers();
                    new Handler().postDelayed(new DelayedExitRunnable(Insta_MainActivity.this), 300L);
                } else if (itemId == R.id.instaVideo) {
                    startActivity(new Intent(Insta_MainActivity.this, HomeActivity.class));
                } else if (itemId == R.id.downloadedVideo) {
                    startActivity(new Intent(Insta_MainActivity.this, SavedMediaActivity.class));
                }
                return true;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar_icon item is inflated here; onPrepareOptionsMenu decides whether it shows
        // the avatar.
        getMenuInflater().inflate(R.menu.insta_toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.toolbar_icon) {
            // Each tap builds a new dialog with the current avatar (possibly null), username and a
            // true flag.
            downloadDialog = new LoadingDialog(this, this.userBitmap, username, Boolean.valueOf(true));
            downloadDialog.show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(@Nullable Bundle bundle, @Nullable PersistableBundle persistableBundle) {
        super.onPostCreate(bundle, persistableBundle);
        // Both onPostCreate overloads resync the toggle so the indicator matches the drawer state
        // restored after onCreate.
        drawerToggle.syncState();
    }

    @Override
    public void onPostCreate(@Nullable Bundle bundle) {
        super.onPostCreate(bundle);
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs whenever the menu is prepared, rebuilding the circular icon from userBitmap each
        // time. With no bitmap, the item keeps the icon and visibility from the menu resource.
        toolbarIconItem = menu.findItem(R.id.toolbar_icon);
        if (userBitmap != null) {
            toolbarIconItem.setIcon(new BitmapDrawable(getResources(), makeCircular(this.userBitmap)));
            toolbarIconItem.setVisible(Boolean.valueOf(true));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        String str = InstagramLoader.lastResponse;
    }


    /**
     * Inner adapter that appends to the outer fragments list and the static pageFragments list. It
     * keeps its own titles, in step with fragments because addFragment appends to both together.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<String> titles = new ArrayList();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Fragment fragment, String str) {
            fragments.add(fragment);
            if (pageFragments.size() < 3) {
                pageFragments.add(fragment);
            }
            titles.add(str);
        }

        @Override
        public int getCount() {
            // Counts the outer fragments list, so the tab count equals the number of addFragment
            // calls on this activity.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titles.get(i);
        }
    }
}
