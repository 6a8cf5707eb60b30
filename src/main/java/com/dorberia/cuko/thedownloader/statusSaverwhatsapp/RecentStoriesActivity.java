/*
 * Shows WhatsApp's recent statuses as tabs built from MediaPagerAdapter, under a fixed title and a
 * close button. Before the pager is set up, the first ad config's checkAdWhatsapp picks a banner.
 * For admob, MobileAds is initialized and an AdView is added to ad_view_container. For fb, a
 * network AdView is added to adViewContainer. Errors while building either banner are swallowed,
 * so the tabs load with or without an ad.
 */
package com.dorberia.cuko.thedownloader.statusSaverwhatsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.statussaver.ui.MediaPagerAdapter;
import app.statussaver.ui.RecentStoriesInitListener;

/**
 * The statuses WhatsApp keeps: tabs "Status Images" and "Status Videos" over
 * WhatsApp/Media/.Statuses, with the banner the first ad config picks.
 */
public class RecentStoriesActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MediaPagerAdapter pagerAdapter;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wht_saved_stories);
        ((TextView) findViewById(R.id.title)).setText("Recent Stories");
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // A null or empty ad list shows no banner.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            // The network name must match exactly. Any value other than admob or fb adds no
            // banner.
            if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("admob")) {
                try {
                    // The listener gets the SDK's initialization result. The banner below is built
                    // and requested without waiting for it.
                    MobileAds.initialize(this, new RecentStoriesInitListener(this));
                    adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                    AdView adView = new AdView(this);
                    // The unit id and size are both set before loadAd. The size is set after the
                    // view is added to the container.
                    adView.setAdUnitId(T2S_Splash.adList.get(0).admobBannerId);
                    adContainer.addView(adView);
                    adView.setAdSize(AdSize.FULL_BANNER);
                    adView.loadAd(new AdRequest.Builder().build());
                } catch (Exception e) {
                    // ad loading failures are ignored
                }
            } else if (T2S_Splash.adList.get(0).checkAdWhatsapp.equals("fb")) {
                try {
                    RelativeLayout fbContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
                    // The fb banner uses the config's fbBanner2 placement at a height of 50.
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, T2S_Splash.adList.get(0).fbBanner2, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    fbContainer.addView(adView);
                    adView.loadAd();
                } catch (Exception e) {
                    // ad loading failures are ignored
                }
            }
        }

        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tabs and their titles come from the adapter set just above.
        tabLayout.setupWithViewPager(viewPager);
    }
}
