/*
 * Stores played and favourite videos in two SQLite tables whose columns (apart from the id) are
 * all TEXT, so numbers are written as strings and parsed back into VideoModel fields on read.
 * saveHistory replaces any existing history row for a video with a fresh one, and getHistory
 * reverses the query's row order so the most recently inserted rows come first. updateLastResume
 * and getLastResume read and write the resume position on the history row, so a resume saved
 * before the next saveHistory for that video is lost. getFavorites returns rows newest id first
 * and flags every tenth position as an ad slot.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.consts.AppConstants;
import app.favourite.VideoModel;
import app.helpers.Helpers;

public class VideoDatabase extends SQLiteOpenHelper {
    public VideoDatabase(Context context) {
        super(context, "db_playit", (SQLiteDatabase.CursorFactory) null, 1);
    }

    /**
     * True only when exactly one favorite row matches; zero rows or duplicate rows both give
     * false.
     */
    public boolean isFavorite(VideoModel item) {
        Cursor cursor = getWritableDatabase().rawQuery(Helpers.newBuilder("SELECT  * FROM favorite WHERE video_id = ").append(item.videoId).toString(), null);
        int count = cursor.getCount();
        cursor.close();
        return count == 1;
    }

    /**
     * A videoId of 0 clears the whole table; any other value deletes every row with that id.
     */
    public void deleteFavorite(int videoId) {
        SQLiteDatabase database = getWritableDatabase();
        if (videoId == 0) {
            database.delete("favorite", (String) null, (String[]) null);
        } else {
            database.delete("favorite", "video_id = ?", new String[]{String.valueOf(videoId)});
        }
        database.close();
    }

    /**
     * Same contract as deleteFavorite: 0 clears all history, otherwise only rows for that video
     * are removed.
     */
    public void deleteHistory(int videoId) {
        SQLiteDatabase database = getWritableDatabase();
        if (videoId == 0) {
            database.delete("history", (String) null, (String[]) null);
        } else {
            database.delete("history", "video_id = ?", new String[]{String.valueOf(videoId)});
        }
        database.close();
    }

    /**
     * Integer.parseInt and Long.parseLong throw NumberFormatException if a numeric column holds
     * null or non-numeric text, which aborts the whole read.
     */
    public ArrayList<VideoModel> getFavorites() {
        SQLiteDatabase database = getWritableDatabase();
        ArrayList<VideoModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT *  FROM favorite ORDER BY id DESC ", null);
        int itemLimit = AppConstants.maxItemCount;
        int index = 0;
        int nextAdIndex = 10;
        boolean lastWasThird = false;
        boolean lastWasFirst = true;
        boolean lastWasSecond = false;
        int adNumber = 2;
        while (cursor.moveToNext()) {
            VideoModel item = new VideoModel();
            item.width = Integer.parseInt(cursor.getString(cursor.getColumnIndex("width")));
            item.dateAdded = Long.parseLong(cursor.getString(cursor.getColumnIndex("date_added")));
            item.folderName = cursor.getString(cursor.getColumnIndex("folderName"));
            item.resolution = cursor.getString(cursor.getColumnIndex("resolution"));
            item.duration = cursor.getString(cursor.getColumnIndex("duration"));
            item.size = cursor.getString(cursor.getColumnIndex("size"));
            item.sizeInBytes = Long.parseLong(cursor.getString(cursor.getColumnIndex("size_long")));
            item.title = cursor.getString(cursor.getColumnIndex("title"));
            // The ad slot is still a real favorite row that is also flagged, so the list size
            // equals the row count.
            item.selected = false;
            item.height = Integer.parseInt(cursor.getString(cursor.getColumnIndex("height")));
            item.path = cursor.getString(cursor.getColumnIndex("str_path"));
            item.thumbPath = cursor.getString(cursor.getColumnIndex("str_thumb"));
            item.historyDate = cursor.getString(cursor.getColumnIndex("history_date"));
            item.videoId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("video_id")));
            // Every tenth item is flagged as an ad slot; the slot numbers rotate 2, 3, 1.
            if (index == nextAdIndex) {
                item.isAdvertisement = true;
                int itemLimitBefore = AppConstants.maxItemCount;
                if (index != 10 && lastWasThird) {
                    lastWasThird = false;
                    lastWasFirst = true;
                    lastWasSecond = false;
                    adNumber = 1;
                } else if (index != 10 && !lastWasFirst) {
                    if (lastWasSecond) {
                        lastWasThird = true;
                        lastWasFirst = false;
                        lastWasSecond = false;
                        adNumber = 3;
                    }
                } else {
                    lastWasThird = false;
                    lastWasFirst = false;
                    lastWasSecond = true;
                    adNumber = 2;
                }
                item.addNumber = adNumber;
                int itemLimitAfter = AppConstants.maxItemCount;
                nextAdIndex += 10;
            } else {
                item.isAdvertisement = false;
            }
            list.add(item);
            index++;
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * Reads duration_mills, which favorites do not have, and sets no ad flags.
     */
    public ArrayList<VideoModel> getHistory() {
        SQLiteDatabase database = getWritableDatabase();
        ArrayList<VideoModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT *  FROM history", null);
        while (cursor.moveToNext()) {
            VideoModel item = new VideoModel();
            item.width = Integer.parseInt(cursor.getString(cursor.getColumnIndex("width")));
            item.dateAdded = Long.parseLong(cursor.getString(cursor.getColumnIndex("date_added")));
            item.folderName = cursor.getString(cursor.getColumnIndex("folderName"));
            item.resolution = cursor.getString(cursor.getColumnIndex("resolution"));
            item.duration = cursor.getString(cursor.getColumnIndex("duration"));
            item.durationInMillis = Long.parseLong(cursor.getString(cursor.getColumnIndex("duration_mills")));
            item.size = cursor.getString(cursor.getColumnIndex("size"));
            item.sizeInBytes = Long.parseLong(cursor.getString(cursor.getColumnIndex("size_long")));
            item.title = cursor.getString(cursor.getColumnIndex("title"));
            item.selected = false;
            item.height = Integer.parseInt(cursor.getString(cursor.getColumnIndex("height")));
            item.path = cursor.getString(cursor.getColumnIndex("str_path"));
            item.thumbPath = cursor.getString(cursor.getColumnIndex("str_thumb"));
            item.historyDate = cursor.getString(cursor.getColumnIndex("history_date"));
            item.videoId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("video_id")));
            list.add(item);
        }
        cursor.close();
        database.close();
        // saveHistory deletes and re-inserts a video's row, giving it a new larger AUTOINCREMENT
        // id, so after the reverse the last-saved video is usually first.
        Collections.reverse(list);
        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // history carries last_resume and duration_mills, which favorite lacks; last_resume is
        // only filled by updateLastResume.
        database.execSQL("CREATE TABLE history(id INTEGER PRIMARY KEY AUTOINCREMENT,video_id TEXT,str_path TEXT,str_thumb TEXT,title TEXT,size TEXT,size_long TEXT,duration TEXT,duration_mills TEXT,resolution TEXT,folderName TEXT,date_added TEXT,width TEXT,height TEXT,last_resume TEXT,history_date TEXT)");
        // IF NOT EXISTS lets onUpgrade call onCreate again without failing on the favorite table
        // it does not drop.
        database.execSQL("CREATE TABLE IF NOT EXISTS favorite(id INTEGER PRIMARY KEY AUTOINCREMENT,video_id TEXT,str_path TEXT,str_thumb TEXT,title TEXT,size TEXT,size_long TEXT,duration TEXT,resolution TEXT,folderName TEXT,date_added TEXT,width TEXT,height TEXT,history_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only history is dropped on a version bump, so favorites and their rows survive while all
        // history is recreated empty.
        database.execSQL("DROP TABLE IF EXISTS history");
        onCreate(database);
    }

    /**
     * Returns the number of rows changed, which is 0 when the video has no history row.
     */
    public int updateLastResume(int video_id, String lastResume) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("last_resume", lastResume);
        int update = writableDatabase.update("history", contentValues, "video_id = ?", new String[]{String.valueOf(video_id)});
        writableDatabase.close();
        return update;
    }

    /**
     * Returns "0" when there is no row or more than one, and the stored text (null if never
     * updated) when there is exactly one. On an exception it returns whatever str held, which is
     * "" if the failure came before the lookup.
     */
    public String getLastResume(VideoModel videoItem) {
        String str = "";
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            Cursor rawQuery = writableDatabase.rawQuery("SELECT  last_resume FROM history WHERE video_id = " + videoItem.videoId, null);
            if (rawQuery.getCount() == 1) {
                rawQuery.moveToFirst();
                str = rawQuery.getString(rawQuery.getColumnIndex("last_resume"));
            } else {
                str = "0";
            }
            rawQuery.close();
            writableDatabase.close();
            return str;
        } catch (Exception ignored) {
            return str;
        }
    }

    public void saveHistory(VideoModel videoItem) {
        new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss").format(new Date());
        // The count decides whether an old row exists; only exactly one match triggers the delete.
        Cursor rawQuery = getWritableDatabase().rawQuery(Helpers.newBuilder("SELECT  * FROM history WHERE video_id=").append(videoItem.videoId).toString(), null);
        int count = rawQuery.getCount();
        rawQuery.close();
        if (count == 1) {
            // deleteHistory closes the database, so a fresh handle is fetched below before
            // inserting.
            deleteHistory(videoItem.videoId);
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("width", String.valueOf(videoItem.width));
        contentValues.put("video_id", String.valueOf(videoItem.videoId));
        contentValues.put("date_added", String.valueOf(videoItem.dateAdded));
        contentValues.put("folderName", videoItem.folderName);
        contentValues.put("resolution", videoItem.resolution);
        contentValues.put("duration", videoItem.duration);
        // Passed as a Long, but the TEXT column affinity stores it as text, which getHistory
        // parses back with Long.parseLong.
        contentValues.put("duration_mills", Long.valueOf(videoItem.durationInMillis));
        contentValues.put("size", videoItem.size);
        contentValues.put("size_long", String.valueOf(videoItem.sizeInBytes));
        contentValues.put("title", videoItem.title);
        contentValues.put("height", String.valueOf(videoItem.height));
        contentValues.put("str_path", videoItem.path);
        contentValues.put("str_thumb", videoItem.thumbPath);
        // Epoch milliseconds of this save, not of the video's own date_added.
        contentValues.put("history_date", String.valueOf(new Date().getTime()));
        // The new row has no last_resume value, so any saved resume position is reset by every
        // save.
        writableDatabase.insert("history", null, contentValues);
        writableDatabase.close();
    }
}
