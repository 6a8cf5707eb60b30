/*
 * Lazily creates one shared instance over the default SharedPreferences of App.getInstance(). get
 * is synchronized, so concurrent first calls still make a single instance, and getInstance is the
 * same call.
 */
package app.player.main.music.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorberia.cuko.App;

/**
 * The app's one settings holder: the default SharedPreferences and the wallpaper theme flag.
 */
public class Settings2 {
    private static Settings2 instance;

    public final SharedPreferences preferences;
    public boolean wallpaperEnabled;

    private Settings2(SharedPreferences preferences) {
        this.preferences = preferences;
        // Read once at creation; later changes to the stored preference are not seen unless this
        // field is set.
        this.wallpaperEnabled = preferences.getBoolean("wallpaper_enabled", false);
    }

    public static synchronized Settings2 get() {
        if (instance == null)
            instance = new Settings2(PreferenceManager.getDefaultSharedPreferences(App.getInstance()));
        return instance;
    }

    public static Settings2 getInstance() {
        return get();
    }
}
