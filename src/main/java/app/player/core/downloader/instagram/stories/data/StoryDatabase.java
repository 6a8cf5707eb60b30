package app.player.core.downloader.instagram.stories.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Instagram screens' tables: save_story_user (the signed-in user's avatar) and history_search
 * (searched users with their avatars, oldest first).
 */
public class StoryDatabase extends SQLiteOpenHelper {

    public StoryDatabase(Context context) {
        super(context, "insta_stories.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE save_story_user (username TEXT PRIMARY KEY, image BLOB)");
        db.execSQL("CREATE TABLE history_search (user_id TEXT PRIMARY KEY, username TEXT, real_name TEXT, image BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** table is one of this class's own table names. */
    public boolean isUserSaved(String username, String table) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT username FROM " + table + " WHERE username = ?", new String[]{username});
        boolean saved = cursor.moveToFirst();
        cursor.close();
        return saved;
    }
}
