/*
 * Handles the completion of the remote config fetch started during the splash flow. Each value is
 * read with getString and written to shared preferences under the same key, while two numeric keys
 * are also parsed and the ad timer field is reset. The first_time_add flag then picks the next
 * splash step: load an interstitial first, or open the next screen directly.
 */
package app.player;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dorberia.cuko.SplashScreen;

import app.consts.AppConstants;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * On a successful fetch and activation, copies the config values into AppConstants.preferences and
 * moves the splash flow on. A failed task does nothing, so the splash flow does not advance from
 * here.
 */
public class RemoteConfigListener implements OnCompleteListener<Boolean> {

    /**
     * The config instance whose values the completed task has fetched and activated.
     */
    public final FirebaseRemoteConfig remoteConfig;
    /**
     * Supplies the splash activity that the next step is started from.
     */
    public final SplashScreen.RemoteConfigTask splashAction;

    public RemoteConfigListener(final SplashScreen.RemoteConfigTask splashAction,
                                final FirebaseRemoteConfig remoteConfig) {
        this.splashAction = splashAction;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            String aboutUs = remoteConfig.getString("about_us");
            String termsCondition = remoteConfig.getString("terms_condition");
            String privacyPolicy = remoteConfig.getString("privacy_policy");
            String qurekaLink = remoteConfig.getString("qureka_link");
            String sitesNative = remoteConfig.getString("sites_native");
            String musicNative = remoteConfig.getString("music_native");
            String videoNative1 = remoteConfig.getString("video_native_1");
            String videoNative2 = remoteConfig.getString("video_native_2");
            String videoNative3 = remoteConfig.getString("video_native_3");
            String splashInter = remoteConfig.getString("splash_inter");
            String videoInter = remoteConfig.getString("video_inter");
            String sitesInter = remoteConfig.getString("sites_inter");
            String meInter = remoteConfig.getString("me_inter");
            String interTimeSecond = remoteConfig.getString("inter_time_second");
            String addMobAppId = remoteConfig.getString("add_mob_app_id");
            String gameGifUrl = remoteConfig.getString("game_gif_url");
            String gameNativeSquare = remoteConfig.getString("game_native_square");
            String gameNativePortrate = remoteConfig.getString("game_native_portrate");
            String gameNativeRect = remoteConfig.getString("game_native_rect");
            String randomMaxInt = remoteConfig.getString("randome_max_int");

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


            // Every successful fetch writes 0 to last_add_time, whatever was stored before.
            editor.putLong("last_add_time", 0L);
            // An empty or non-numeric value keeps the stored interval.
            try {
                editor.putLong("inter_time_second", Long.parseLong(interTimeSecond));
            } catch (NumberFormatException e) {
            }

            //game config
            editor.putString("game_gif_url", gameGifUrl);
            editor.putString("game_native_square", gameNativeSquare);
            editor.putString("game_native_portrate", gameNativePortrate);
            editor.putString("game_native_rect", gameNativeRect);


            //random max count
            editor.putString("randome_max_int", randomMaxInt);
            // Non-numeric input or values outside the int range keep the current count.
            try {
                AppConstants.defaultMaxCount = Integer.parseInt(randomMaxInt);
            } catch (NumberFormatException e) {
            }


            // first_time_add defaults to true, so the interstitial branch runs once, on the first
            // successful fetch, and the flag is then written as false.
            boolean firstTime = AppConstants.preferences.getBoolean("first_time_add", true);
            if (firstTime) {

                editor.putBoolean("first_time_add", false);
                // apply runs before the splash step in both branches; it updates the in-memory
                // preferences at once, so the next screen reads the new values even before the
                // disk write finishes.
                editor.apply();

                // The activity is cast to SplashScreen, so splashAction must hold a SplashScreen;
                // the fetched splash_inter value is passed on as well.
                SplashScreen.loadInterstitial((SplashScreen) splashAction.activity, splashInter);
            } else {
                editor.apply();
                SplashScreen.openNextScreen((SplashScreen) splashAction.activity);
            }
        }
    }
}
