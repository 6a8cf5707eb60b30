package app.dornerio.storage;

import android.content.SharedPreferences;

import com.dorberia.cuko.App;

/**
 * String preferences kept in the "magic_wallpaper" file. The static prefs field is shared by both
 * methods.
 */
public class KeyStore {

    public static SharedPreferences prefs;

    /**
     * Fetches the preferences again on every read, so prefs is already set before writePref checks
     * for null. A missing key yields an empty string.
     */
    public static String readPref(String str) {
        prefs = App.instance.getSharedPreferences("magic_wallpaper", 0);
        try {
            return prefs.getString(str, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public static void writePref(String str, String str2) {
        if (prefs == null) {
            prefs = App.instance.getSharedPreferences("magic_wallpaper", 0);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(str, str2);
        edit.commit();
    }
}
