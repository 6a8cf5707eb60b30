package com.dorberia.cuko;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Environment;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.loopj.android.http.AsyncHttpClient;
import com.dorberia.cuko.AddSupporter.AppOpenManager;
import com.dorberia.cuko.thedownloader.browserdownloader.download_feature.DownloadManager;

import java.lang.reflect.InvocationTargetException;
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
import m.c.b.e;
import m.c.b.m_2;
import m.c.b.n_2;
import m.j.b.e.a;
import m.j.e.e.j;
import m.j.e.e.l_2;
import m.p.b.f;

public class App extends Application {


    static {
        // Runs once when the class is loaded, before any activity of the app inflates a layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(false);
    }

    /**
     * Returns null until onCreate assigns instance, so static helpers that call this must not run
     * earlier.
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
    public n_2 requestQueue;
    public static long storedEndTime;
    public static long lastCheckTime;

    public Intent downloadIntent;

    /**
     * Returns true when at least i seconds have passed since the time stored under "endtime_pref",
     * and then stores the current time as the new start. Example: stored 1000 ms, now 31500 ms, i
     * = 30 gives 30500 / 1000 = 30, so it returns true and restarts the interval.
     */
    public static boolean isIntervalElapsed(int i) {
        lastCheckTime = new Date().getTime();

        SharedPreferences sharedPreferences1 = App.getInstance().getSharedPreferences("TIME_ELLIPSE_PREF", 0);
        // With nothing stored, the default is the current time, so the difference is only the few
        // milliseconds between the two Date calls.
        long time = ((Long) sharedPreferences1.getLong("endtime_pref",(new Date()).getTime())).longValue();
        storedEndTime=time;
        boolean flag = false;
        try {
            // A stored time later than now gives a negative difference, which is below any
            // positive i and returns false.
            if (lastCheckTime - time != 0L) {
                flag = false;
                // Integer division drops partial seconds: 29999 ms counts as 29 seconds.
                if ((lastCheckTime - time) / 1000L >= (long) i) {
                    SharedPreferences sharedpreferences = App.getInstance().getSharedPreferences("TIME_ELLIPSE_PREF", 0);
                    sharedpreferences.edit().putLong("endtime_pref", (new Date()).getTime()).commit();
                    flag = true;
                }
            } else {
                flag = false;
                if ((lastCheckTime - time) / 1000L == 0L) {
                    flag = true;

                    SharedPreferences sharedpreferences = App.getInstance().getSharedPreferences("TIME_ELLIPSE_PREF", 0);
                    sharedpreferences.edit().putLong("endtime_pref", (new Date()).getTime()).commit();
                }
            }
        }catch (Exception e){
            e.printStackTrace();

            flag=true;

            SharedPreferences sharedpreferences = App.getInstance().getSharedPreferences("TIME_ELLIPSE_PREF", 0);
            sharedpreferences.edit().putLong("endtime_pref", (new Date()).getTime()).commit();
        }
        return flag;


    }



    public App() {
        this.httpClient = new AsyncHttpClient();
    }

    public <T> void addToRequestQueue(m_2<T> request) {

        // Every request sent through this queue gets the same settings here, overwriting whatever
        // the caller set on these fields.
        request.l = false;
        request.p = new e(10000, 1, 1.0F);

        // The queue is created on the first call and reused afterwards; it is built from the
        // application context so it does not hold an activity.
        if (requestQueue == null) {
            requestQueue = i.a.b.b.a.m_2.P0(getApplicationContext());
        }

        requestQueue.a(request);
    }


    public interface Callback {

    }

    public static class Item {

    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext, because MultiDex needs the attached base context,
        // and must happen before code in secondary dex files runs.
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
        // Assigned first so that getInstance returns this object for every later step and for
        // activities.
        instance = this;
        m.l.d.c.e(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        new AppOpenManager(this);

        m.j.e.q.b.b();
        // Fresco may only be initialized once
        if (com.facebook.drawee.b.a.b.c) {
            a.l(com.facebook.drawee.b.a.b.a,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            com.facebook.drawee.b.a.b.c = true;
        }
        m.j.e.e.m_2.a = true;

        if (!com.facebook.soloader.o.a.b()) {
            m.j.e.q.b.b();
            try {
                // Looked up by name through reflection; if the class or method is absent or the
                // call throws, the same fallback object is passed to com.facebook.soloader.o.a.a
                // instead.
                Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer").getMethod("init", android.content.Context.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                com.facebook.soloader.o.a.a(new com.facebook.soloader.o.c());
            } catch (IllegalAccessException e) {
                com.facebook.soloader.o.a.a(new com.facebook.soloader.o.c());
            } catch (InvocationTargetException e) {
                com.facebook.soloader.o.a.a(new com.facebook.soloader.o.c());
            } catch (NoSuchMethodException e) {
                com.facebook.soloader.o.a.a(new com.facebook.soloader.o.c());
            } finally {
                m.j.e.q.b.b();
            }
        }

        final Context context = getApplicationContext();
        // The l_2 instance is set while holding the l_2 class lock, so other code that takes the
        // same lock sees it either unset or fully built.
        synchronized (l_2.class) {
            m.j.e.q.b.b();
            j.a pipelineBuilder = new j.a(context, null);
            l_2.j(new j(pipelineBuilder, null));
            m.j.e.q.b.b();
        }

        m.j.e.q.b.b();
        SimpleDraweeView.k = com.facebook.drawee.b.a.b.b = new com.facebook.drawee.b.a.e(context);
        m.j.e.q.b.b();
        m.j.e.q.b.b();

        // Activities read AppConstants.preferences without a null check, so it has to be set here,
        // before any activity starts.
        AppConstants.preferences = getSharedPreferences("play_max", 0);

        BrowserInitializer.init(this);

        Runtime.getRuntime().maxMemory();

        getApplicationContext();
        m.h.l.a downloadConfig = new m.h.l.a();
        m.h.m.a prConfig = m.h.m.a.f;
        prConfig.a = 20000;
        prConfig.b = 20000;
        prConfig.c = "PRDownloader";
        prConfig.d = downloadConfig;
        prConfig.e = new m.h.j.c();
        m.h.m.b.a();


        getApplicationContext();
        // Process-wide for java.net connections; a null store means cookies are kept only in
        // memory, and every cookie is accepted.
        CookieHandler.setDefault( new CookieManager( null,  CookiePolicy.ACCEPT_ALL ) );


        // Failure here is only logged, so app start continues without these settings.
        try {
            f client = f.b(instance);

            m.p.b.c0.a config = client.b_3;
            config.b = false;
            config.a = false;
            config.c.h = null;
        } catch (Exception ignore) {

            ignore.printStackTrace();
            ignore.getLocalizedMessage();

        }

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
