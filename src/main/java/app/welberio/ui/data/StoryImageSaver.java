package app.welberio.ui.data;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.player.core.downloader.instagram.stories.data.StoryDatabase;

/**
 * Keeps a searched user in the search history (table history_search) with the avatar.
 */
public class StoryImageSaver {
    public final Activity activity;

    public StoryImageSaver(Activity activity) {
        this.activity = activity;
    }

    /**
     * A user already in the history is moved to the end, which the history row shows first.
     */
    public void save(String userId, String username, String realName, Bitmap avatar) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (avatar != null) {
            avatar.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        }
        SQLiteDatabase db = new StoryDatabase(activity).getWritableDatabase();
        db.delete("history_search", "user_id = ?", new String[]{userId});
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("username", username);
        values.put("real_name", realName);
        values.put("image", bytes.toByteArray());
        db.insert("history_search", null, values);
        db.close();
    }
}
