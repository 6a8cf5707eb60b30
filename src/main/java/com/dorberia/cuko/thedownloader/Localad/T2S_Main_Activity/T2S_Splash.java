/*
 * Launch screen. After a one-second delay it posts the package name to the remote ad-config
 * service through SplashConfigHandler when a network is available; offline it waits one more
 * second and calls openNextScreen. The static adList is shared with the slider and permission
 * screens, which read its first entry. openNextScreen and openMainScreen both send a first launch
 * to T2S_Slider and differ only in the target for later launches. Each of them calls
 * isFirstLaunch, which clears the stored flag.
 */
package com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;

import java.util.ArrayList;

import app.ads.interstitial.SplashInterstitialLoader;
import ads.splash.AdConfig;
import ads.splash.AdUtils;
import ads.splash.FbFallbackInterstitialListener;
import ads.splash.SplashConfigHandler;

public class T2S_Splash extends AppCompatActivity {

    public Context context;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public RelativeLayout adContainer;
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    public ImageView logoView;
    /**
     * Static so that later screens can read it after this activity finishes; they only look at
     * index 0.
     */
    public static ArrayList<AdConfig> adList = new ArrayList<AdConfig>();
    public InterstitialAd interstitialAd;
    public InterstitialAd backupInterstitialAd;
    public SplashInterstitialLoader adConfig;
    public int retryCount = 0;

    public T2S_Splash() {
        new AsyncHttpClient();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t2s_splash);
        logoView = (ImageView) findViewById(R.id.icon);
        adContainer = (RelativeLayout) findViewById(R.id.showingAd);
        context = this;
        logoView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoomin));
        // getPreferences uses a file private to this activity, so the firstTime flag lives only
        // there.
        preferences = getPreferences(MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Offline, the user waits about 2000 ms in total (two 1000 ms delays) before moving on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdUtils.isNetworkConnected(T2S_Splash.this)) {
                    fetchAdConfig(T2S_Splash.this);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openNextScreen(T2S_Splash.this);
                        }
                    }, 1000);
                }
            }
        }, 1000);
    }

    // Requests the remote ad configuration for this package.
    public static void fetchAdConfig(T2S_Splash splash) {

        RequestParams params = new RequestParams();
        // The only parameter sent is this app's package name.
        params.put("packagename", splash.context.getPackageName());
        splash.httpClient.post("https://adservice.example/projectmanage/manage/adserviceapi.php", params, new SplashConfigHandler(splash));
    }

    public static void loadBackupAd(T2S_Splash splash) {

        // This requires a non-empty adList, because get(0) throws on an empty list. fbInter2
        // supplies the placement id.
        splash.backupInterstitialAd = new InterstitialAd(splash, adList.get(0).fbInter2);
        splash.backupInterstitialAd.loadAd();
        try {
            splash.backupInterstitialAd.setAdListener(new FbFallbackInterstitialListener(splash));
        } catch (Exception e) {
        }

    }

    /**
     * A later launch goes to T2S_Start_Act.
     */
    public static void openNextScreen(T2S_Splash splash) {
        boolean firstLaunch = splash.isFirstLaunch();
        if (firstLaunch) {
            Intent intent = new Intent(splash, T2S_Slider.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            splash.startActivity(intent);
            splash.finish();
        } else {
            Intent intent = new Intent(splash, T2S_Start_Act.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            splash.startActivity(intent);
            splash.finish();
        }
    }

    /**
     * A later launch goes straight to DownloaderMain_Activity, skipping T2S_Start_Act.
     */
    public static void openMainScreen(T2S_Splash splash) {
        boolean firstLaunch = splash.isFirstLaunch();
        if (firstLaunch) {
            Intent intent = new Intent(splash, T2S_Slider.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            splash.startActivity(intent);
            splash.finish();
        } else {
            Intent intent = new Intent(splash, DownloaderMain_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            splash.startActivity(intent);
            splash.finish();
        }
    }

    // Returns true only on the first call ever, then stores that the app has been launched.
    public boolean isFirstLaunch() {
        boolean firstTime = preferences.getBoolean("firstTime", true);
        if (firstTime) {
            preferencesEditor.putBoolean("firstTime", false);
            preferencesEditor.commit();
            preferencesEditor.apply();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back only hides a visible ad container and never leaves the splash screen.
        if (this.adContainer.getVisibility() == View.VISIBLE) {
            this.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
