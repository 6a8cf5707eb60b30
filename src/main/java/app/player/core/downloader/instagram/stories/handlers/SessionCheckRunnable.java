package app.player.core.downloader.instagram.stories.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorberia.cuko.thedownloader.instadownloader.WebloginInsta;

import java.io.IOException;

import app.stories.data.InstagramLoader;
import app.welberio.ui.StoryUser;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;

/**
 * Checks the kept session off the UI thread: with none, or one the server refuses, it opens the
 * web login; otherwise it keeps the signed-in user's name under "username".
 */
public class SessionCheckRunnable implements Runnable {
    public final Insta_MainActivity activity;

    public SessionCheckRunnable(Insta_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences prefs = activity.getSharedPreferences("savestory", Context.MODE_PRIVATE);
        try {
            if (!prefs.getString("sessionid_save", "").isEmpty()) {
                StoryUser user = InstagramLoader.loadUser(activity, prefs.getString("ds_user_id_save", ""));
                prefs.edit().putString("username", user.username).apply();
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, WebloginInsta.class)));
    }
}
