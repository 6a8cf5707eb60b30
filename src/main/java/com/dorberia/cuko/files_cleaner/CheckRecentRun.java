/*
 * Reminds the user to clean WhatsApp media when the cleaner has gone unused for three days. Each
 * start reads the reminder flag and last-run time, then either posts a notification at once or
 * sets one alarm that starts this service again at the due time, so the check repeats until it
 * fires. The service stops itself after every start and never binds.
 */
package com.dorberia.cuko.files_cleaner;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dorberia.cuko.R;

/**
 * Started whenever the cleaner opens (after "lastRun" is stamped in "PrefsFile"). While reminders
 * are "enabled", it reminds the user to clean WhatsApp once the cleaner has not run for
 * {@link #DELAY} ms, and otherwise sets an alarm to check again when that time is up.
 */
public class CheckRecentRun extends Service {

    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, three days.
     */
    public static final long DELAY = 3L * 24 * 60 * 60 * 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        if (prefs.getBoolean("enabled", false)) {
            // With no "lastRun" saved, the default 0 puts the due time three days after the epoch,
            // long past, so the reminder is posted at once.
            long due = prefs.getLong("lastRun", 0) + DELAY;
            if (System.currentTimeMillis() >= due) {
                notifyUser();
            } else {
                // The same request code and target give the same PendingIntent, so a new alarm
                // replaces any one set before instead of adding another. RTC does not wake the
                // device; a due alarm fires once it is awake again.
                PendingIntent check = PendingIntent.getService(this, 0, new Intent(this, CheckRecentRun.class), PendingIntent.FLAG_UPDATE_CURRENT);
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, due, check);
            }
        }
        // Stops only if no later start has arrived, so an overlapping start is not cut short.
        stopSelf(startId);
        // Not restarted if the system kills it; the pending alarm restarts it instead.
        return START_NOT_STICKY;
    }

    public void notifyUser() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one with an existing id again leaves that
        // channel as it is.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("cleaner", "WhatsApp cleaner", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, WhatsappCleanerActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 1 makes a new reminder replace an old one that is still showing.
        // Auto-cancel removes it when tapped.
        manager.notify(1, new NotificationCompat.Builder(this, "cleaner")
                .setSmallIcon(R.drawable.me_placeholder)
                .setContentTitle("WhatsApp cleaner")
                .setContentText("Free some space: clean WhatsApp media")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
