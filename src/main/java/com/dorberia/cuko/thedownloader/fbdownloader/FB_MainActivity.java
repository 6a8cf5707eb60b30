/*
 * Main screen of the Facebook section: a toolbar with a drawer, a profile header and a
 * three-column grid of the user's stories. onCreate binds the views, sets up the drawer toggle and
 * an optional native ad, registers drawer item handling and pull-to-refresh, and calls loadData.
 * loadData passes FacebookLoader's result to one of two callbacks: integer status codes send the
 * user to LoginWithFB or show a retry dialog, while a profile fills the header, toolbar and grid
 * and sets the profile field that the openProfile item reads. Back ends the activity through an
 * exit dialog.
 */
package com.dorberia.cuko.thedownloader.fbdownloader;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.utils.AppUtils;
import app.helpers.Helpers;
import media.player.app.callback.ExitDialogCallback;
import app.prirerio.CookieClearListener;
import app.prirerio.DismissDialogListener;
import app.prirerio.MainAdmobListener;
import app.prirerio.MainFbAdListener;
import app.prirerio.DialogActionListener;
import app.callbacks.ResultCallback;
import app.bravador.UserStoryAdapter;
import app.dornerio.graph.FacebookLoader;
import app.dornerio.model.FbProfile;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

@SuppressLint({"WrongConstant", "ResourceType"})
public class FB_MainActivity extends AppCompatActivity {

    public FbProfile profile;
    public RecyclerView recyclerView;
    public TextView nameText;
    public ImageView profileImage;
    public UserStoryAdapter postsAdapter;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public Toolbar toolbar;
    public SwipeRefreshLayout refreshLayout;
    public TextView toolbarTitle;
    public ImageView toolbarProfileImage;


    public TemplateView nativeTemplate;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_activity_main);

        refreshLayout=(SwipeRefreshLayout) findViewById(R.id.refresh_fb);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);

        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        navigationView = (NavigationView) findViewById(R.id.drawer);
        // The name and picture views are looked up in drawer header 0, so they must exist in that
        // header layout; the title and picture views come from the toolbar itself.
        View view = navigationView.getHeaderView(0);
        nameText = (TextView) view.findViewById(R.id.personname);
        profileImage = (ImageView) view.findViewById(R.id.userprofile);
        toolbarProfileImage = (ImageView) toolbar.findViewById(R.id.profile_picture_main);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The toggle draws the hamburger icon on the toolbar and opens or closes the drawer;
        // app_name serves as both the open and the close accessibility description.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);
        // Calling syncState after the listener is registered makes the indicator match whether the
        // drawer starts open or closed.
        drawerToggle.syncState();


        nativeTemplate = findViewById(R.id.admobnativetemplate);
        // Only the first entry of T2S_Splash.adList decides the ad: "admob" loads an AdMob native
        // ad with MainAdmobListener, "fb" loads a NativeBannerAd for nativeBanner1 with
        // MainFbAdListener, and any other value or an empty list leaves no ad.
        if (T2S_Splash.adList!=null&&T2S_Splash.adList.size()>0){
            if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {
                MobileAds.initialize(FB_MainActivity.this, T2S_Splash.adList.get(0).admobAppId);
                AdLoader adLoader = new AdLoader.Builder(FB_MainActivity.this, T2S_Splash.adList.get(0).admobNativeId)
                        .forUnifiedNativeAd(new MainAdmobListener(FB_MainActivity.this))
                        .build();
                Helpers.loadAdRequest(adLoader);

            } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {
                nativeBannerAd = new NativeBannerAd(FB_MainActivity.this, T2S_Splash.adList.get(0).nativeBanner1);
                nativeBannerAd.setAdListener(new MainFbAdListener(FB_MainActivity.this));
                // load the ad
                nativeBannerAd.loadAd();
            }
        }

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                // Logout asks for confirmation first: Yes hands the dialog to CookieClearListener
                // and No hands it to DismissDialogListener.
                if (id == R.id.nav_logout) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(FB_MainActivity.this);
                    builder.setMessage("Are You Sure You Want To Logout?");
                    builder.setPositiveButton("Yes", new CookieClearListener(FB_MainActivity.this));
                    builder.setNegativeButton("No", new DismissDialogListener(FB_MainActivity.this));
                    builder.show();
                }else if (id==R.id.nav_gallery){
                    Intent intent = new Intent(FB_MainActivity.this, FB_savedStoryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }else if (id==R.id.nav_fb){
                    // The mobile site URL is passed under the extra key given here and the title
                    // "facebook" under EXTRA_TITLE, so FbMediabyLink must read the same keys;
                    // CLEAR_TOP clears activities above an existing FbMediabyLink in the task, and
                    // the zero transitions turn off the animation.
                    Intent settingsIntent = new Intent(FB_MainActivity.this, FbMediabyLink.class);
                    settingsIntent.putExtra(Intent.EXTRA_TITLE, "facebook");
                    settingsIntent.putExtra("", "https://m.facebook.com");
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(settingsIntent);
                    overridePendingTransition(0, 0);

                }else if (id==R.id.nav_fbvideo){
                    startActivity(new Intent(FB_MainActivity.this,FBVideoGallery.class));
                }else if (id==R.id.nav_fbfolder){
                    // The path extra is Environment.DIRECTORY_DOWNLOADS, the folder name
                    // "Download", plus the FBMedia subfolder; no storage root is added, so
                    // FB_VideosActivity receives a relative path.
                    startActivity(new Intent(FB_MainActivity.this, FB_VideosActivity.class).putExtra("path", Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/FBMedia/Videos_Facebook"));
                }else if (id == R.id.openProfile) {
                    // profile is assigned only in loadData's onFailure (the profile path), so this item does
                    // nothing until a load has completed.
                    if (profile == null) {
                        return true;
                    }
                    String profileURL = profile.profileId;
                        Intent intent;
                        try {
                            getPackageManager().getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + profileURL)); //Trys to make intent with FB's URI
                        } catch (Exception e) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + "examplepage")); //catches and opens a url to the desired page
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                }

                // Every item is reported as handled, including unknown ones, and the drawer is not
                // closed here.
                return true;
            }
        });

        loadData();

        // The spinner is cleared after a fixed 1500 ms, whenever either loadData callback happens
        // to run.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    // loadData builds no UI itself; every screen change happens in the two callbacks below.
    public void loadData(){
        // FacebookLoader hands the status codes to onSuccess and the profile to onFailure.
        new FacebookLoader().fetchStories(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
               // The result is unboxed to an int, so anything other than an Integer would throw
               // ClassCastException; the "failed getting data" toast appears for every code,
               // before the branch.
               int res = (int) result;
               Toast.makeText(FB_MainActivity.this,"failed getting data",Toast.LENGTH_SHORT).show();
               // Codes -1 and -3 both send the user to LoginWithFB in a new task and finish this
               // screen, -2 keeps it open behind a retry dialog, and any other code only shows the
               // toast.
               if (res==-1){
                   Intent intent = new Intent(FB_MainActivity.this, LoginWithFB.class);
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   startActivity(intent);
                   finish();
               }else if (res==-2){
                    Toast.makeText(FB_MainActivity.this,"Check your internet connection",Toast.LENGTH_SHORT).show();
                   Dialog dialog = new Dialog(FB_MainActivity.this);
                   dialog.setContentView(R.layout.fb_internet_connection);
                   dialog.setCancelable(false);
                   // A transparent window background lets the layout's own shape show instead of
                   // the default dialog frame.
                   dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                   dialog.show();
                   // Back presses and outside taps cannot cancel the dialog, so the again button,
                   // handled by DialogActionListener with this activity and the dialog, is the
                   // only control wired here.
                   dialog.findViewById(R.id.again).setOnClickListener(new DialogActionListener(FB_MainActivity.this, dialog));
               }else if (res==-3){
                   Intent intent = new Intent(FB_MainActivity.this, LoginWithFB.class);
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   startActivity(intent);
                   finish();
               }
            }

            @Override
            public void onFailure(Object result) {

                profile = (FbProfile) result;
                // The name and the circle-cropped picture go into both the toolbar and the drawer
                // header, so the two always show the same profile.
                Glide.with(FB_MainActivity.this).load(profile.pictureUrl).apply(RequestOptions.circleCropTransform()).into(toolbarProfileImage);
                nameText.setText(profile.name);
                toolbarTitle.setText(profile.name);
                Glide.with(FB_MainActivity.this).load(profile.pictureUrl).apply(RequestOptions.circleCropTransform()).into(profileImage);
                // GridLayoutManager extends LinearLayoutManager, so setOrientation applies and the
                // three columns scroll vertically; each load creates a new layout manager and
                // adapter over profile.stories.
                LinearLayoutManager layoutManager = new GridLayoutManager(FB_MainActivity.this,3);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                postsAdapter = new UserStoryAdapter(FB_MainActivity.this,profile.stories);
                recyclerView.setAdapter(postsAdapter);
                // The progress bar is hidden only here, so it stays visible on every error-code
                // path.
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Syncs the indicator again once creation is complete, after any restored drawer state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the toggle can update its indicator.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // All three callbacks finish the activity, so confirming, cancelling or dismissing the
        // exit dialog each close the screen; super.onBackPressed is never called.
        AppUtils.showExitDialog(FB_MainActivity.this, new ExitDialogCallback() {
            @Override
            public void onConfirm() {
                FB_MainActivity.this.finish();
            }

            @Override
            public void onCancel() {
                FB_MainActivity.this.finish();
            }

            @Override
            public void onDismiss() {
                FB_MainActivity.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is fetched again on every resume, including right after onCreate's own call on
        // first start, so that start makes two fetches.
        loadData();
    }
}
