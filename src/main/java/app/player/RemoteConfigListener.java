package app.player;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.dorberia.cuko.SplashScreen;

import app.consts.AppConstants;
import m.l.d.t.a;

/**
 * On a successful task, copies the config values into AppConstants.preferences and moves the
 * splash flow on. A failed task does nothing, so the splash flow does not advance from here.
 */
public class RemoteConfigListener implements OnCompleteListener<Void> {

    public final m.l.d.t.d remoteConfig;
    public final SplashScreen.RemoteConfigTask splashAction;

    public RemoteConfigListener(final SplashScreen.RemoteConfigTask splashAction,
                                final m.l.d.t.d remoteConfig) {
        this.splashAction = splashAction;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            //激活配置
            m.l.d.t.n.f fetchedConfig = remoteConfig.c.c();
            if (fetchedConfig != null) {
                m.l.d.t.n.f activatedConfig = remoteConfig.d.c();
                // The held result is replaced only when there is none or its c differs from the
                // fetched one, so an unchanged fetch skips the write.
                if (activatedConfig == null || !fetchedConfig.c.equals(activatedConfig.c)) {
                    m.l.d.t.n.e activatedCache = remoteConfig.d;
                    // Locks the same object other code may lock, so the swap of c happens as one
                    // step for them.
                    synchronized (activatedCache) {
                        activatedCache.c = Tasks.forResult(fetchedConfig);
                    }
                    activatedCache.g(fetchedConfig, false).addOnSuccessListener(remoteConfig.b, new a(remoteConfig));
                }
            }

            String aboutUs = remoteConfig.a("about_us");
            String termsCondition = remoteConfig.a("terms_condition");
            String privacyPolicy = remoteConfig.a("privacy_policy");
            String qurekaLink = remoteConfig.a("qureka_link");
            String sitesNative = remoteConfig.a("sites_native");
            String musicNative = remoteConfig.a("music_native");
            String videoNative1 = remoteConfig.a("video_native_1");
            String videoNative2 = remoteConfig.a("video_native_2");
            String videoNative3 = remoteConfig.a("video_native_3");
            String splashInter = remoteConfig.a("splash_inter");
            String videoInter = remoteConfig.a("video_inter");
            String sitesInter = remoteConfig.a("sites_inter");
            String meInter = remoteConfig.a("me_inter");
            String interTimeSecond = remoteConfig.a("inter_time_second");
            String addMobAppId = remoteConfig.a("add_mob_app_id");
            String gameGifUrl = remoteConfig.a("game_gif_url");
            String gameNativeSquare = remoteConfig.a("game_native_square");
            String gameNativePortrate = remoteConfig.a("game_native_portrate");
            String gameNativeRect = remoteConfig.a("game_native_rect");
            String randomMaxInt = remoteConfig.a("randome_max_int");

            final SharedPreferences.Editor editor = AppConstants.preferences.edit();
            editor.putString("about_us", aboutUs);
            editor.putString("terms_condition", termsCondition);
            editor.putString("privacy_policy", privacyPolicy);
            editor.putString("qureka_link", qurekaLink);
            editor.putString("sites_native", sitesNative);
            editor.putString("music_native", musicNative);
            editor.putString("video_native_1", videoNative1);
            editor.putString("video_native_2", videoNative2);
            editor.putString("video_native_3", videoNative3);
            editor.putString("video_inter", videoInter);
            editor.putString("splash_inter", splashInter);
            editor.putString("sites_inter", sitesInter);
            editor.putString("me_inter", meInter);
            editor.putString("add_mob_app_id", addMobAppId);


            // The last ad time is reset to 0 on every successful fetch.
            editor.putLong("last_add_time", 0L);
            // An empty or non-numeric value throws NumberFormatException here, before apply().
            // None of the edits are saved and the splash flow does not advance.
            editor.putLong("inter_time_second", Long.parseLong(interTimeSecond));

            //game config
            editor.putString("game_gif_url", gameGifUrl);
            editor.putString("game_native_square", gameNativeSquare);
            editor.putString("game_native_portrate", gameNativePortrate);
            editor.putString("game_native_rect", gameNativeRect);


            //random max count
            editor.putString("randome_max_int", randomMaxInt);
            // Throws the same way for non-numeric input or values outside the int range.
            AppConstants.defaultMaxCount = Integer.parseInt(randomMaxInt);


            // Reads the stored flag before the edit is applied. The first run loads the splash
            // interstitial, and later runs open the next screen directly.
            boolean firstTime = AppConstants.preferences.getBoolean("first_time_add", true);
            if (firstTime) {

                editor.putBoolean("first_time_add", false);
                // apply() updates the in-memory preferences at once, so the next screen already
                // sees the new values while the disk write finishes later.
                editor.apply();

                SplashScreen.loadInterstitial(splashAction.splashScreen, splashInter);
            } else {
                editor.apply();
                SplashScreen.openNextScreen(splashAction.splashScreen);
            }
        }
    }
}
