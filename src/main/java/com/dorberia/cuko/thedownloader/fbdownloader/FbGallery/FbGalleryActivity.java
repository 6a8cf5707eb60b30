/*
 * Shows three saved-media tabs by pairing a ViewPager holding SavedPagerAdapter with the
 * TabLayout, and closes on the close button. It then loads one native ad, chosen by the
 * checkAdFbPage value of the first entry in T2S_Splash.adList. "admob" builds an AdLoader with
 * that entry's admobNativeId and AdmobNativeListener. "fb" loads a NativeBannerAd from
 * nativeBanner1 with FacebookNativeBannerListener. Any other value, an empty list or a null list
 * loads no ad.
 */
package com.dorberia.cuko.thedownloader.fbdownloader.FbGallery;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.material.tabs.TabLayout;

import app.gallery.AdmobNativeListener;
import app.gallery.FacebookNativeBannerListener;
import app.gallery.SavedPagerAdapter;
import app.helpers.Helpers;

/**
 * The Facebook gallery: tabs FB Videos, Status Videos and Status Images (SavedPagerAdapter), and one
 * native ad picked by the first ad config.
 */
public class FbGalleryActivity extends AppCompatActivity {

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_gallery_activity);
        ViewPager pager = findViewById(R.id.viewPager);
        // Uses the activity's fragment manager, so the tab fragments belong to this activity.
        pager.setAdapter(new SavedPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        findViewById(R.id.close).setOnClickListener(v -> finish());
        // A null or empty ad list skips ads entirely.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            // checkAdFbPage is dereferenced here, so the first entry must have it set.
            if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {
                Helpers.loadAdRequest(new AdLoader.Builder(this, T2S_Splash.adList.get(0).admobNativeId)
                        .forUnifiedNativeAd(new AdmobNativeListener(this)).build());
            } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {
                nativeBannerAd = new NativeBannerAd(this, T2S_Splash.adList.get(0).nativeBanner1);
                nativeBannerAd.setAdListener(new FacebookNativeBannerListener(this));
                // Loading runs asynchronously; the outcome reaches the listener, which was given
                // this activity.
                nativeBannerAd.loadAd();
            }
        }
    }
}
