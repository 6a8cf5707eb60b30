package app.spotlight.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the shared preferences used by the spotlight view.
 */
public class PrefsHolder {
    // Preference
    public SharedPreferences preferences;

    // Constructor will invoke SharedPreference
    public PrefsHolder(Context context) {
        // MODE_PRIVATE limits the file to this app. Renaming the file leaves previously saved
        // values behind.
        preferences = context.getSharedPreferences("spotlight_view_preferences", Context.MODE_PRIVATE);
    }
}
