/*
 * Shows the saved statuses as tabs: MainPagerAdapter fills a ViewPager and the TabLayout mirrors
 * its pages. Before that, onCreate may add one banner ad, picking the network from the first entry
 * of T2S_Splash.adList. A value of "admob" loads an AdMob banner into one container, and "fb"
 * loads an Audience Network banner into another. Exceptions thrown while building either ad are
 * caught, so the pager is still set up.
 */
package com.dorberia.cuko.thedownloader.statusSaverwhatsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.statussaver.ui.MainPagerAdapter;
import app.statussaver.ui.SavedStoriesInitListener;

public class SavedStoriesActivity extends AppCompatActivity {


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Public view and adapter handles, assigned in onCreate; they stay null until setContentView
     * and the lookups have run.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MainPagerAdapter pagerAdapter;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wht_saved_stories);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);

        // With a null or empty ad list, or a checkAdWhatsapp value other than "admob" or "fb", no
        // ad is added. Only the first list entry is ever consulted.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("admob")) {
                try {

                    // The banner is requested right after initialize returns, without waiting for
                    // SavedStoriesInitListener to be called.
                    MobileAds.initialize(SavedStoriesActivity.this,
                            new SavedStoriesInitListener(SavedStoriesActivity.this));
                    adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                    AdView adView = new AdView(SavedStoriesActivity.this);
                    adView.setAdUnitId(T2S_Splash.adList.get(0).admobBannerId);
                    adContainer.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                    // Unit id and size must both be set before loadAd. Here the size is set after
                    // the view is already in its container.
                    adView.setAdSize(AdSize.FULL_BANNER);
                    adView.loadAd(adRequest);
                } catch (Exception e) {
                    // ad loading failures are ignored
                }
            } else if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("fb")) {
                try {

                    // This local adContainer hides the field, so on this path the field is not
                    // assigned. The Facebook banner goes into the RelativeLayout, not the AdMob
                    // FrameLayout.
                    RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, T2S_Splash.adList.get(0).fbBanner2, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adContainer.addView(adView);
                    adView.loadAd();
                } catch (Exception e) {
                    // ad loading failures are ignored
                }
            }
        }

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager runs after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
