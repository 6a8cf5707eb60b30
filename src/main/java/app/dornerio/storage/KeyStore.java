/*
 * Reads and writes string values in the private "magic_wallpaper" SharedPreferences, holding the
 * handle in a static field.
 */
package app.dornerio.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorberia.cuko.App;

public class KeyStore {

    public static SharedPreferences prefs;

    public static String readPref(String key) {
        prefs = App.instance.getSharedPreferences("magic_wallpaper", Context.MODE_PRIVATE);
        try {
            // A missing key yields "", and so does a stored value of another type, whose
            // ClassCastException is caught.
            return prefs.getString(key, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public static void writePref(String key, String value) {
        if (prefs == null) {
            prefs = App.instance.getSharedPreferences("magic_wallpaper", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        edit.commit();
    }
}
