/*
 * Loads audio tracks from the MediaStore external audio table as Song objects. queryAll reads the
 * sort order from preferences and hands over to querySongs, which builds the selection from fixed
 * filters, the minimum duration preference, the caller's clause and one path exclusion per row of
 * the app's blacklist table. readSongs walks the returned cursor and closes it, reading columns by
 * position in COLUMNS order.
 */
package app.media.query;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.database.DatabaseHelper;
import app.model.Song;
import app.player.main.music.util.Settings2;

/**
 * Utility class that handles the communication with the Android Media Library
 * (a.k.a. {@link android.provider.MediaStore})
 */
public class MediaLibrary {

  /**
   * readSong reads these by index 0 to 10, so reordering or inserting a column changes which Song
   * field each value lands in.
   */
  public final static String[] COLUMNS = {
      MediaStore.Audio.Media._ID,
      MediaStore.Audio.Media.TITLE,
      MediaStore.Audio.Media.TRACK,
      MediaStore.Audio.Media.YEAR,
      MediaStore.Audio.Media.DURATION,
      MediaStore.Audio.Media.DATA,
      MediaStore.Audio.Media.DATE_MODIFIED,
      MediaStore.Audio.Media.ALBUM_ID,
      MediaStore.Audio.Media.ALBUM,
      MediaStore.Audio.Media.ARTIST_ID,
      MediaStore.Audio.Media.ARTIST
  };

  /** Excludes tracks shorter than the minimum duration from the settings */
  public static String withMinDuration(String basicSelection) {
    // With the default preference the text becomes "is_music=1 AND title != '' AND duration >
    // 10000", keeping only tracks longer than ten seconds.
    return basicSelection
        + " AND " + MediaStore.Audio.Media.DURATION
        + " > " + Settings2.getInstance().preferences.getInt("audio_min_duration", 10000);
  }


  @NonNull public static ArrayList<Song> getAllSongs(@NonNull Context context) {
    return readSongs(queryAll(context, null, null));
  }

  /**
   * The clause is joined with AND inside parentheses, and no selection arguments are passed, so
   * any values must be written into the clause itself.
   */
  public static ArrayList<Song> getSongsWhere(Context context, String where) {
    return readSongs(queryAll(context, where, null));
  }


  @NonNull public static Song readSong(@NonNull final Cursor cursor) {
    return new Song(
        cursor.getInt(0),
        cursor.getString(1),
        cursor.getInt(2),
        cursor.getInt(3),
        cursor.getLong(4),
        cursor.getString(5),
        cursor.getLong(6),
        cursor.getInt(7),
        cursor.getString(8),
        cursor.getInt(9),
        cursor.getString(10)
    );
  }

  @NonNull public static ArrayList<Song> readSongs(@Nullable final Cursor cursor) {
    final ArrayList<Song> songs = new ArrayList<>();
    // A null cursor, as returned when storage permission is missing, and an empty cursor both give
    // an empty list.
    if (cursor != null && cursor.moveToFirst()) {
      do {
        songs.add(readSong(cursor));
      } while (cursor.moveToNext());
    }
    if (cursor != null) {
      // The cursor is closed here, so callers must not use it after handing it over.
      cursor.close();
    }
    return songs;
  }

  /**
   * Takes the currently selected sorting to make up the order by clause.
   */
  @Nullable public static Cursor queryAll(@NonNull final Context context, @Nullable final String selection, final String[] selectionValues) {

    // The stored value is used directly as the ORDER BY clause, falling back to the title_key
    // column.
    String sortOrder = Settings2.getInstance().preferences.getString("song_sort_order", "title_key");
    return querySongs(context, selection, selectionValues, sortOrder);
  }


  /**
   * Queries the music tracks of the media store, leaving out blacklisted paths.
   */
  @Nullable public static Cursor querySongs(@NonNull final Context context, @Nullable final String selection, String[] selectionValues, String sortOrder) {

    String finalSelection;
    // The caller's clause is wrapped in parentheses so an OR inside it cannot get around the
    // music, title and duration filters.
    if (selection == null || selection.trim().equals("")) {
      finalSelection = withMinDuration(MediaStore.Audio.Media.IS_MUSIC + "=1" + " AND " + MediaStore.Audio.Media.TITLE + " != ''");
    } else {
      finalSelection = withMinDuration(MediaStore.Audio.Media.IS_MUSIC + "=1" + " AND " + MediaStore.Audio.Media.TITLE + " != ''") + " AND (" + selection + ")";
    }


    SQLiteDatabase database = DatabaseHelper
        .getInstance(context)
        .getReadableDatabase();

    Cursor cursor = database.query("blacklist", new String[]{"path"}, null, null, null, null, null);
    ArrayList<String> blacklist = new ArrayList<>();
    if (cursor != null && cursor.moveToFirst()) {

      do {
        blacklist.add(cursor.getString(0));
      } while (cursor.moveToNext());
    }
    if (cursor != null) {
      cursor.close();
    }


    String log = "";
    String query = "";
    String[] args = selectionValues;

    if (!blacklist.isEmpty()) {
      log = "";
      int len = blacklist.size();


      if (finalSelection == null || finalSelection.trim().equals("")) {
        query = "";
      } else {
        query = finalSelection + " AND ";
      }

      // One placeholder per blacklisted path; two paths give "... AND _data NOT LIKE ? AND _data
      // NOT LIKE ?".
      query += MediaStore.Audio.Media.DATA + " NOT LIKE ?";
      for (int i = 0; i < len - 1; i++) {
        query += " AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?";
      }

      if (selectionValues == null) {
        selectionValues = new String[0];
      }
      // Caller values come first because their placeholders precede the blacklist ones in the
      // query text; values ["x"] with blacklist ["/music/tmp"] give ["x", "/music/tmp%"].
      args = new String[selectionValues.length + blacklist.size()];
      System.arraycopy(selectionValues, 0, args, 0, selectionValues.length);
      for (int i = selectionValues.length; i < args.length; i++) {
        // The trailing % turns each path into a prefix match, excluding every file under it.
        args[i] = blacklist.get(i - selectionValues.length) + "%";
      }

      for (int i = 0; i < args.length; i++) {
        log += "[" + args[i] + "], ";
      }
    } else {
      query = finalSelection;
    }

    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;


    try {
      return context.getContentResolver().query(uri, COLUMNS, query, args, sortOrder);
    } catch (SecurityException e) {
      // Without read access to storage the query throws SecurityException; returning null lets
      // readSongs yield an empty list.
      return null;
    }
  }


}
