package com.dorberia.cuko.thedownloader;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import app.dashboard.DownloaderFragment;

/**
 * The downloader's own home, reached from T2S_Start_Act (or straight from T2S_Splash): the same
 * dashboard as the Sites tab, as a screen of its own. Back closes it, which returns to
 * T2S_Start_Act when that opened it. Its ad listeners (app.dashboard's activity twins) finish a
 * pending action through the dashboard's own steps.
 */
public class DownloaderMain_Activity extends AppCompatActivity {

    public DownloaderFragment dashboard;

    /** Pending actions of this screen's ads: FAN and AdMob per section. */
    public int adAction, fbAdCloseAction, instaAdAction, instaAdCloseAction, whatsappAdAction, pendingAction;
    public InterstitialAd fbInterstitialAd, interstitialAd2, backupInterstitialAd;
    public NativeAd nativeAd;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout nativeAdContainer, buttonLayout;
    public NativeAdLayout nativeAdLayout;
    public View admobNativeTemplate1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sites_downloader_main);
        dashboard = (DownloaderFragment) getSupportFragmentManager().findFragmentById(R.id.sites_dashboard_container);
        if (dashboard == null) {
            dashboard = new DownloaderFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.sites_dashboard_container, dashboard).commit();
        }
    }

    public void showPromoDialog(String tag) {
        dashboard.showPromoDialog(tag);
    }

    /** Facebook's options. */
    public void setupDialog() {
        dashboard.openFallback();
    }

    /** Twitter's options. */
    public void setupDialog2() {
        dashboard.openMoreScreen();
    }

    /** WhatsApp's menu. */
    public void showMenuDialog() {
        dashboard.openWhatsappFolder();
    }

    /** Instagram's options. */
    public void showInstaDialog() {
        dashboard.showInstaOptions();
    }

    public void openFacebook() {
        dashboard.openFbDownloads();
    }
}
