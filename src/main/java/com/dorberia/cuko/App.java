/*
 * Sets up process-wide state before any activity runs: onCreate stores the singleton, then
 * initialises Firebase, ads, image loading, shared preferences, the browser, the downloader,
 * cookies and Ion. getInstance returns null until onCreate has run, so isIntervalElapsed and every
 * reader of AppConstants.preferences depend on that order. addToRequestQueue lazily builds one
 * Volley queue, and isIntervalElapsed throttles work by keeping its last-pass time in private
 * preferences.
 */
package com.dorberia.cuko;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Environment;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.koushikdutta.ion.Ion;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.loopj.android.http.AsyncHttpClient;
import com.dorberia.cuko.AddSupporter.AppOpenManager;
import com.dorberia.cuko.thedownloader.browserdownloader.download_feature.DownloadManager;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Date;

import app.video.core.browser.store.setup.BrowserInitializer;
import app.player.main.music.util.Settings2;
import app.consts.AppConstants;
import app.favourite.VideoFolder;
import app.favourite.VideoModel;

public class App extends Application {


    static {
        // Runs once at class load, before any activity exists, so AppCompat does not load vector
        // drawables from resources anywhere in the process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(false);
    }

    /**
     * The static synchronized method and the block lock the same App.class monitor; the result is
     * null until onCreate sets instance.
     */
    public static synchronized App getInstance() {
        synchronized (App.class) {
            return instance;
        }
    }


    public static ArrayList<Item> items = new ArrayList<>();
    public static ArrayList<VideoModel> adapters = new ArrayList<>();
    public static ArrayList<VideoFolder> responseHandlers = new ArrayList<>();

    public AsyncHttpClient httpClient;
    public static final String videoBackupPath = Environment.getExternalStorageDirectory() + "/videobackup";
    public static final String audioBackupPath = Environment.getExternalStorageDirectory() + "/audiobackup";
    public static final String documentBackupPath = Environment.getExternalStorageDirectory() + "/documentbackup";

    public Callback listener;
    public static App instance;

    public int retryCount = 0;
    public RequestQueue requestQueue;
    public static long storedEndTime;
    public static long lastCheckTime;

    public Intent downloadIntent;

    /**
     * Returns true when at least i whole seconds have passed since the stored time, then stores
     * now so the next interval starts here. Milliseconds are divided by 1000 with truncation:
     * stored 10,000 and now 69,999 gives 59, false for i = 60; now 70,000 gives 60, true.
     */
    public static boolean isIntervalElapsed(int i) {
        lastCheckTime = new Date().getTime();

        SharedPreferences sharedPreferences1 = App.getInstance().getSharedPreferences("TIME_ELLIPSE_PREF", Context.MODE_PRIVATE);
        // With nothing stored, the interval counts from 0, so the first check passes and stores the
        // start.
        long time = ((Long) sharedPreferences1.getLong("endtime_pref", 0L)).longValue();
        storedEndTime=time;
        boolean flag = false;
        try {
            if (lastCheckTime - time != 0L) {
                flag = false;
                if ((lastCheckTime - time) / 1000L >= (long) i) {
                    SharedPreferences sharedpreferences = App.getInstance().getSharedPreferences("TIME_ELLIPSE_PREF", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the new stamp is on disk before true is
                    // returned.
                    sharedpreferences.edit().putLong("endtime_pref", (new Date()).getTime()).commit();
                    flag = true;
                }
            } else {
                flag = false;
                if ((lastCheckTime - time) / 1000L == 0L) {
                    flag = true;

                    SharedPreferences sharedpreferences = App.getInstance().getSharedPreferences("TIME_ELLIPSE_PREF", Context.MODE_PRIVATE);
                    sharedpreferences.edit().putLong("endtime_pref", (new Date()).getTime()).commit();
                }
            }
        }catch (Exception e){
            e.printStackTrace();

            flag=true;

            SharedPreferences sharedpreferences = App.getInstance().getSharedPreferences("TIME_ELLIPSE_PREF", Context.MODE_PRIVATE);
            sharedpreferences.edit().putLong("endtime_pref", (new Date()).getTime()).commit();
        }
        return flag;


    }



    public App() {
        this.httpClient = new AsyncHttpClient();
    }

    public <T> void addToRequestQueue(Request<T> request) {

        // Every request sent through here skips Volley's cache and gets a 10 s timeout with one
        // retry; with multiplier 1.0 Volley adds the timeout to itself, so the retry waits 20 s.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));

        // Built on first use with the application context, so it outlives activities and serves
        // all later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        requestQueue.add(request);
    }


    public interface Callback {
        void onAdsLoaded();
    }

    public static class Item {

    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are installed before
        // any class in them loads.
        MultiDex.install(this);
    }

    public Settings2 getSettingsInstance() {
        return Settings2.getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for the initialisers below and anything they trigger.
        instance = this;
        FirebaseApp.initializeApp(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        new AppOpenManager(this);

        // Fresco has to be initialised before any of its views inflate; doing it here covers every
        // activity.
        Fresco.initialize(this);

        // MainActivity and SplashScreen read AppConstants.preferences, so their reads need this
        // assignment to have run.
        AppConstants.preferences = getSharedPreferences("play_max", Context.MODE_PRIVATE);

        BrowserInitializer.init(this);

        Runtime.getRuntime().maxMemory();

        getApplicationContext();
        PRDownloader.initialize(getApplicationContext(), PRDownloaderConfig.newBuilder()
                .setReadTimeout(20000)
                .setConnectTimeout(20000)
                .build());


        getApplicationContext();
        // A null store makes CookieManager use its in-memory default, and ACCEPT_ALL keeps cookies
        // from every host for java.net connections.
        CookieHandler.setDefault( new CookieManager( null,  CookiePolicy.ACCEPT_ALL ) );


        try {
            // A failure is printed and skipped so the remaining setup still runs.
            Ion.getDefault(instance).getConscryptMiddleware().enable(false);
        } catch (Exception ignore) {

            ignore.printStackTrace();
            ignore.getLocalizedMessage();

        }

        // The intent is only built here; starting it is left to other code.
        downloadIntent=new Intent(getApplicationContext(), DownloadManager.class);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }
}
