/*
 * Runs at launch: stores the current time as "lastRun" in the private "PrefsFile" preferences, and
 * on the first run also sets "enabled" to true. Then it starts the CheckRecentRun service, opens
 * WhatsappCleanerActivity and finishes itself.
 */
package com.dorberia.cuko.files_cleaner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    public SharedPreferences prefs = null;

    public SharedPreferences.Editor prefsEditor = null;

    /**
     * The View argument is ignored and may be null; prefs must already be set, which onCreate does
     * before calling this.
     */
    public void enableNotification(View view) {


        prefsEditor = prefs.edit();
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.putBoolean("enabled", true);
        prefsEditor.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("PrefsFile", MODE_PRIVATE);


        // A missing "lastRun" key marks the first launch.
        if (!prefs.contains("lastRun")) {
            enableNotification(null);
        } else {
            prefsEditor = prefs.edit();
            prefsEditor.putLong("lastRun", System.currentTimeMillis());
            prefsEditor.apply();
        }


        startService(new Intent(this, CheckRecentRun.class));

        startActivity(new Intent(this, WhatsappCleanerActivity.class));

        // Finishing removes the splash screen from the back stack, so Back does not return to it.
        finish();
    }
}
