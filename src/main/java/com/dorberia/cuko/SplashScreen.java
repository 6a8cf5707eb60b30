/*
 * Decides how the app starts. When both storage permissions are missing, it fetches remote
 * configuration through RemoteConfigTask if the network is up, or goes straight to openNextScreen;
 * when either is granted, it hands off to VideoLoader with splashDelay and a SplashStarter.
 * openNextScreen shows the intro slider on the first run and MainActivity afterwards, finishing
 * the splash either way.
 */
package com.dorberia.cuko;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dorberia.cuko.ui.activities.ActivityIntroSlider;

import java.lang.ref.WeakReference;

import app.video.core.AdCloseListener;
import app.player.RemoteConfigListener;
import app.player.SplashStarter;
import app.video.list.VideoLoader;
import app.consts.AppConstants;
import app.utils.AppUtils;

public class SplashScreen extends AppCompatActivity {
    public ImageView logoView;

    public InterstitialAd interstitialAd;



    public int splashDelay = 121;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, so the splash can
        // draw behind the system bars.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.activity_splash_screen);
        logoView = findViewById(R.id.img_logo);

    }

    @Override
    public void onStart() {
        super.onStart();
        // This branch runs only when neither permission is granted; if either one is granted, the
        // else branch starts VideoLoader.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            boolean isWriteStoragePerRequired = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean isReadStoragePerrequired = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Both rationale branches act the same, so the rationale result does not change what
            // happens.
            if (isWriteStoragePerRequired && isReadStoragePerrequired) {
                // The task runs only when the network is available; otherwise the next screen opens directly.
                if (AppUtils.isNetworkAvailable(this)) {
                    new RemoteConfigTask(this, null).execute();
                } else {
                    openNextScreen(SplashScreen.this);
                }
            }
            else
            {
                if (AppUtils.isNetworkAvailable(this)) {
                    new RemoteConfigTask(SplashScreen.this, null).execute();
                } else {
                    openNextScreen(SplashScreen.this);
                }
            }
        }
        else
        {
            new VideoLoader(SplashScreen.this, splashDelay, new SplashStarter(SplashScreen.this));
        }
    }

    public class RemoteConfigTask extends AsyncTask<String, Void, String> {

        /**
         * The completion listener below is registered with activity, which ties it to that
         * activity's lifecycle.
         */
        public final WeakReference<Activity> activityRef;
        public final Activity activity;



        public RemoteConfigTask(Activity activity, SplashStarter listener) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();

        }

        @Override
        public String doInBackground(String... params) {


            // Throws IllegalStateException if no default app exists; App.onCreate initialises it
            // before any activity starts.
            FirebaseApp.getInstance();


            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // The one-hour minimum only governs fetches that use the configured interval;
            // fetch(0L) passes its own zero interval, so each run goes to the server.
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L)
                    .build();

            mFirebaseRemoteConfig.setConfigSettingsAsync(settings);
            // The chain runs after doInBackground returns; the fetched values are activated, then
            // the result reaches RemoteConfigListener, not onPostExecute.
            mFirebaseRemoteConfig.fetch(0L).onSuccessTask(fetched -> mFirebaseRemoteConfig.activate())
                    .addOnCompleteListener(activity, new RemoteConfigListener(this, mFirebaseRemoteConfig));
            // Returns at once; onPostExecute gets this empty string and does nothing more, since
            // the work finishes in the listener.
            return "";
        }


        @Override
        public void onPostExecute(String isDeveloperModeEnabled) {
            super.onPostExecute(isDeveloperModeEnabled);


        }
    }
    public static void loadInterstitial(SplashScreen context, String adUnitId) {
        // Kept on the activity's field so the ad stays referenced after this method returns and
        // can be shown later.
        context.interstitialAd = new InterstitialAd(context);
        context.interstitialAd.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        context.interstitialAd.loadAd(adRequest);
        context.interstitialAd.setAdListener(new AdCloseListener(context));
    }

    public static void openNextScreen(SplashScreen context) {
        Context ctx = context;

        // Defaults to true, so the intro appears on the first run only; the flag is cleared before
        // the intro starts, so leaving it early still skips it next time.
        if (AppConstants.preferences.getBoolean("intro_show", true)) {
            SharedPreferences.Editor prefrence = AppConstants.preferences.edit();
            prefrence.putBoolean("intro_show", false);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            prefrence.apply();
            ctx.startActivity(new Intent(ctx, ActivityIntroSlider.class));
            // finish removes the splash from the back stack, so back from the next screen does not
            // return here.
            context.finish();

        } else {
            ctx.startActivity(new Intent(ctx, MainActivity.class));
            context.finish();

        }
    }
}
