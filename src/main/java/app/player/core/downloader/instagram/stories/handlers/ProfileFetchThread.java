/*
 * Loads the signed-in user's profile and downloads and decodes the avatar. It then stores the
 * username with the avatar as PNG bytes in save_story_user and passes the name and avatar to the
 * activity. Network and database work stay on this thread, and only the view updates go through
 * runOnUiThread. Any exception is printed and leaves the header unchanged.
 */
package app.player.core.downloader.instagram.stories.handlers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import app.stories.data.InstagramLoader;
import app.welberio.ui.StoryUser;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;

/**
 * Reads the signed-in user's profile page, keeps the avatar in save_story_user and shows the name
 * and avatar in the drawer header and the toolbar.
 */
public class ProfileFetchThread extends Thread {
    public final Insta_MainActivity activity;
    public final String url;

    public ProfileFetchThread(Insta_MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            StoryUser user = InstagramLoader.loadProfile(activity, url);
            Bitmap avatar;
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream in = new URL(user.imageUrl).openStream()) {
                // decodeStream returns null for data it cannot decode; compress on that null then
                // throws and lands in the catch.
                avatar = BitmapFactory.decodeStream(in);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the bytes.
            avatar.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            ContentValues values = new ContentValues();
            values.put("username", user.username);
            values.put("image", bytes.toByteArray());
            SQLiteDatabase db = activity.storyDatabase.getWritableDatabase();
            // With CONFLICT_REPLACE, a row that clashes with a table constraint replaces the old
            // row instead of failing the insert.
            db.insertWithOnConflict("save_story_user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.close();
            activity.runOnUiThread(() -> {
                activity.realNameView.setText(user.realName);
                activity.userIcon.setImageBitmap(avatar);
                activity.userBitmap = avatar;
                activity.invalidateOptionsMenu();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
