/*
 * Sets up a two-part screen: a ViewPager filled by MainPagerAdapter with a TabLayout bound to it,
 * and one native ad request to the network named by the first entry of T2S_Splash.adList. This
 * activity only starts the ad request. The loaded ad goes to AdmobNativeAdListener or
 * FacebookNativeAdListener, each built with this activity. If adList is null or empty, or its
 * first entry names neither network, no ad is requested and only the tabs appear.
 */
package com.dorberia.cuko.thedownloader.instadownloader.InstaMediaGallery;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.util.ArrayList;

import app.helpers.Helpers;
import ads.splash.AdConfig;
import app.instagram.gallery.MainPagerAdapter;
import app.instagram.gallery.AdmobNativeAdListener;
import app.instagram.gallery.FacebookNativeAdListener;

/**
 * Hosts the Instagram downloads gallery: video and image tabs, plus one native ad.
 */
public class InstaMediaGalleryActivity extends AppCompatActivity {

    public LinearLayout nativeAdView;

    public MainPagerAdapter pagerAdapter;
    public NativeAdLayout nativeAdLayout;
    /**
     * Assigned only in the "fb" branch of onCreate; otherwise it stays null.
     */
    public NativeBannerAd nativeBannerAd;
    public TabLayout tabLayout;
    public TemplateView adTemplate;
    public ViewPager viewPager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed may only pop a fragment back-stack entry, so finish() makes BACK
        // always close this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_story_gallery);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // All three views are looked up before any ad request starts or the adapter is attached.
        adTemplate = (TemplateView) findViewById(R.id.admobnativetemplate);

        // The first ad configuration decides which network serves the native ad
        ArrayList<AdConfig> adList = T2S_Splash.adList;
        if (adList != null && adList.size() > 0){
            // The match is case-sensitive. Any value other than exactly "admob" or "fb" leaves the
            // ad slot unrequested.
            if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                // The SDK is started with the config's admobAppId before the ad loader is built.
                MobileAds.initialize(this, T2S_Splash.adList.get(0).admobAppId);
                AdLoader adLoader = new AdLoader.Builder(this, T2S_Splash.adList.get(0).admobNativeId)
                        .forUnifiedNativeAd(new AdmobNativeAdListener(this)).build();
                Helpers.loadAdRequest(adLoader);
            } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {
                // The Facebook placement id comes from the first config's nativeBanner4.
                nativeBannerAd = new NativeBannerAd(this, T2S_Splash.adList.get(0).nativeBanner4);
                FacebookNativeAdListener listener = new FacebookNativeAdListener(this);
                nativeBannerAd.setAdListener(listener);
                nativeBannerAd.loadAd();
            }
        }

        // The adapter uses this activity's support fragment manager. The tab row is bound after
        // the pager gets its adapter, giving one tab per page.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
