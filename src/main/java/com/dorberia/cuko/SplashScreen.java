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
import com.google.android.gms.tasks.Tasks;
import com.dorberia.cuko.ui.activities.ActivityIntroSlider;

import java.lang.ref.WeakReference;

import app.video.core.AdCloseListener;
import app.video.core.ConfigCompleteListener;
import app.video.core.LoadListener;
import app.video.list.VideoLoader;
import app.consts.AppConstants;
import m.l.d.c;
import m.l.d.r.w_2;
import m.l.d.t.d;
import m.l.d.t.i_2;
import m.l.d.t.l_2;
import m.l.d.t.n.k_2;

public class SplashScreen extends AppCompatActivity {
    public ImageView logoView;

    public InterstitialAd interstitialAd;



    public int splashDelay = 121;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the window extend past the screen edges, so the splash layout also draws behind the
        // system bars.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.activity_splash_screen);
        logoView = findViewById(R.id.img_logo);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The remote config path runs only when neither storage permission is granted; if either
        // one is granted, VideoLoader starts instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            boolean isWriteStoragePerRequired = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean isReadStoragePerrequired = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (isWriteStoragePerRequired && isReadStoragePerrequired) {
                // The task runs only when w_2.N0 returns true; otherwise this start does nothing.
                if (w_2.N0(this)) {
                    new RemoteConfigTask(this, null).execute();
                }
            }
            else
            {
                if (w_2.N0(this)) {
                    new RemoteConfigTask(SplashScreen.this, null).execute();
                }
            }
        }
        else
        {
            // onStart runs again each time the screen comes back, so the loader may be started
            // more than once.
            new VideoLoader(SplashScreen.this, splashDelay, new LoadListener(SplashScreen.this));
        }
    }

    public class RemoteConfigTask extends AsyncTask<String, Void, String> {

        public final WeakReference<Activity> activityRef;
        public final Activity activity;



        public RemoteConfigTask(Activity activity, LoadListener listener) {
            this.activityRef = new WeakReference<>(activity);
            // Read once here, so activity stays non-null for the life of the task.
            this.activity = activityRef.get();

        }

        @Override
        public String doInBackground(String... params) {


            c firebaseApp = c.b();
            firebaseApp.a();


            d mFirebaseRemoteConfig = firebaseApp.d_4.a(l_2.class).c();
            i_2.b builder = new i_2.b();

            builder.c = 3600L;
            i_2 settings = new i_2(builder, null);

            Tasks.call(mFirebaseRemoteConfig.b, new m.l.d.t.c(mFirebaseRemoteConfig, settings));
            k_2 configFetch = mFirebaseRemoteConfig.f;
            boolean isDeveloperModeEnabled = configFetch.h.a.getBoolean("is_developer_mode_enabled", false);
            // The chain runs after doInBackground returns; results reach ConfigCompleteListener,
            // not onPostExecute.
            configFetch.f.b().continueWithTask(configFetch.c, given0 ->
                    k_2.b(configFetch, 0L, given0))
                    .onSuccessTask(m.l.d.t.b.a)
                    .addOnCompleteListener(activity, new ConfigCompleteListener(this, mFirebaseRemoteConfig));
            return "";
        }


        @Override
        public void onPostExecute(String isDeveloperModeEnabled) {
            super.onPostExecute(isDeveloperModeEnabled);


        }
    }
    public static void loadInterstitial(SplashScreen context, String adUnitId) {
        // Replaces any earlier ad stored on this screen.
        context.interstitialAd = new InterstitialAd(context);
        context.interstitialAd.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        context.interstitialAd.loadAd(adRequest);
        context.interstitialAd.setAdListener(new AdCloseListener(context));
    }

    public static void openNextScreen(SplashScreen context) {
        Context ctx = context;

        // "intro_show" defaults to true, so the intro slider appears only on the first run.
        if (AppConstants.preferences.getBoolean("intro_show", true)) {
            SharedPreferences.Editor prefrence = AppConstants.preferences.edit();
            // Cleared before the intro starts, so leaving the intro early still keeps it from
            // showing again.
            prefrence.putBoolean("intro_show", false);
            prefrence.apply();
            ctx.startActivity(new Intent(ctx, ActivityIntroSlider.class));
            // Finishing keeps Back from returning to the splash screen.
            context.finish();

        } else {
            ctx.startActivity(new Intent(ctx, MainActivity.class));
            context.finish();

        }
    }
}
