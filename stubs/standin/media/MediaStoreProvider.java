package standin.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import org.jaudiotagger.audio.AudioFileIO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Stands in for Android's media provider (authority "media"), which the test host lacks. It keeps
 * an index of the media files under external storage in an in-memory database, brought up to date
 * with the disk before every call (new files added, changed ones re-read, gone ones dropped, hidden
 * folders and .nomedia folders left out), and answers the queries, inserts, updates and deletes on
 * content://media/<volume>/{video,audio,images}/media[/<id>] and content://media/<volume>/file.
 * Deleting a row deletes its file, as on a device. Durations and video sizes are read from the
 * MP4 headers (mvhd, tkhd); the durations of other audio files (MP3 from its frame headers, with the
 * Xing or VBRI frame count when there is one; WAV from its header) with jaudiotagger; other formats
 * have none.
 */
public class MediaStoreProvider extends ContentProvider {

    static final int IMAGE = 1, AUDIO = 2, VIDEO = 3;
    static final String[] EXTENSIONS = {
            "jpg image/jpeg", "jpeg image/jpeg", "png image/png", "gif image/gif", "webp image/webp",
            "mp3 audio/mpeg", "m4a audio/mp4", "aac audio/aac", "wav audio/x-wav", "ogg audio/ogg", "flac audio/flac",
            "mp4 video/mp4", "3gp video/3gpp", "mkv video/x-matroska", "webm video/webm", "mov video/quicktime", "avi video/x-msvideo"};

    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, media_type INTEGER,"
                + " mime_type TEXT, title TEXT, _display_name TEXT, description TEXT, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, duration INTEGER, width INTEGER, height INTEGER,"
                + " resolution TEXT, bucket_id INTEGER, bucket_display_name TEXT, album TEXT, album_id INTEGER,"
                + " artist TEXT, artist_id INTEGER, is_music INTEGER, title_key TEXT, track INTEGER, year INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        scan();
        Cursor cursor = db.query("files", projection, where(uri, selection), args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        ContentValues row = path == null ? new ContentValues() : describe(new File(path));
        row.putAll(values);
        if (mediaType(uri) != 0) row.put("media_type", mediaType(uri));
        long id = path == null ? -1 : idOf(path);
        if (id < 0) {
            id = db.insert("files", null, row);
        } else {
            db.update("files", row, "_id=" + id, null);
        }
        if (id < 0) return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = db.update("files", values, where(uri, selection), args);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        scan();
        String where = where(uri, selection);
        try (Cursor rows = db.query("files", new String[]{"_data"}, where, args, null, null, null)) {
            while (rows.moveToNext()) {
                new File(rows.getString(0)).delete();
            }
        }
        int count = db.delete("files", where, args);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public synchronized String getType(Uri uri) {
        try (Cursor row = db.query("files", new String[]{"mime_type"}, where(uri, null), null, null, null, null)) {
            return rowId(uri) >= 0 && row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        synchronized (this) {
            try (Cursor row = db.query("files", new String[]{"_data"}, where(uri, null), null, null, null, null)) {
                if (rowId(uri) >= 0 && row.moveToFirst()) path = row.getString(0);
            }
        }
        if (path == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /** content://media/<volume>/<images|audio|video>/... -> its media type; 0 for file(s). */
    static int mediaType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "";
        return kind.equals("images") ? IMAGE : kind.equals("audio") ? AUDIO : kind.equals("video") ? VIDEO : 0;
    }

    /** The id of .../media/<id> or .../file/<id>; -1 for a table (or albumart and the like). */
    static long rowId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        int n = segments.size();
        boolean row = n > 2 && (segments.get(n - 2).equals("media") || segments.get(n - 2).equals("file"));
        return row && segments.get(n - 1).matches("\\d+") ? Long.parseLong(segments.get(n - 1)) : -1;
    }

    static String where(Uri uri, String selection) {
        StringBuilder where = new StringBuilder(mediaType(uri) == 0 ? "1" : "media_type=" + mediaType(uri));
        if (rowId(uri) >= 0) where.append(" AND _id=").append(rowId(uri));
        if (selection != null && !selection.trim().isEmpty()) where.append(" AND (").append(selection).append(')');
        return where.toString();
    }

    long idOf(String path) {
        try (Cursor row = db.query("files", new String[]{"_id"}, "_data=?", new String[]{path}, null, null, null)) {
            return row.moveToFirst() ? row.getLong(0) : -1;
        }
    }

    /** Brings the index in line with the files under external storage. */
    void scan() {
        walk(Environment.getExternalStorageDirectory());
        try (Cursor rows = db.query("files", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (rows.getString(1) == null || !new File(rows.getString(1)).exists()) {
                    db.delete("files", "_id=" + rows.getLong(0), null);
                }
            }
        }
    }

    void walk(File dir) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) return;
        for (File file : files) {
            if (file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                walk(file);
                continue;
            }
            if (mime(file) == null) continue;
            try (Cursor row = db.query("files", new String[]{"_size", "date_modified"}, "_data=?",
                    new String[]{file.getAbsolutePath()}, null, null, null)) {
                if (!row.moveToFirst()) {
                    db.insert("files", null, describe(file));
                } else if (row.getLong(0) != file.length() || row.getLong(1) != file.lastModified() / 1000) {
                    db.update("files", describe(file), "_data=?", new String[]{file.getAbsolutePath()});
                }
            }
        }
    }

    static String mime(File file) {
        String name = file.getName().toLowerCase();
        for (String entry : EXTENSIONS) {
            if (name.endsWith("." + entry.substring(0, entry.indexOf(' ')))) return entry.substring(entry.indexOf(' ') + 1);
        }
        return null;
    }

    /** The row a scanner makes for the file. */
    static ContentValues describe(File file) {
        ContentValues row = new ContentValues();
        String name = file.getName();
        String mime = mime(file);
        String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        File parent = file.getAbsoluteFile().getParentFile();
        int type = mime == null ? 0 : mime.startsWith("image") ? IMAGE : mime.startsWith("audio") ? AUDIO : VIDEO;
        row.put("_data", file.getAbsolutePath());
        row.put("media_type", type);
        row.put("mime_type", mime);
        row.put("title", title);
        row.put("_display_name", name);
        row.put("_size", file.length());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("datetaken", file.lastModified());
        row.put("bucket_id", parent.getPath().toLowerCase().hashCode());
        row.put("bucket_display_name", parent.getName());
        long[] mp4 = readMp4(file);
        if (mp4[0] == 0 && type == AUDIO) mp4[0] = readAudio(file);
        if (mp4[0] > 0) row.put("duration", mp4[0]);
        if (type == VIDEO && mp4[1] > 0) {
            row.put("width", mp4[1]);
            row.put("height", mp4[2]);
            row.put("resolution", mp4[1] + "x" + mp4[2]);
        }
        if (type == AUDIO) {
            // With no tags read, a scanner names the artist unknown and the album after the folder.
            row.put("artist", "<unknown>");
            row.put("artist_id", "<unknown>".hashCode() & 0x7fffffff);
            row.put("album", parent.getName());
            row.put("album_id", parent.getPath().hashCode() & 0x7fffffff);
            row.put("is_music", 1);
            row.put("title_key", title.toLowerCase());
        }
        return row;
    }

    /** The duration in ms of an audio file that jaudiotagger reads (MP3, WAV...); 0 when it can't. */
    static long readAudio(File file) {
        try {
            return Math.round(AudioFileIO.read(file).getAudioHeader().getPreciseTrackLength() * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * {duration ms, width, height} from an MP4's movie and track headers; zeros when not MP4. The
     * metadata retriever's stand-in (src/test/java/standin/media) reads files with it too.
     */
    static long[] readMp4(File file) {
        long[] out = new long[3];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            boxes(in, 0, in.length(), out);
        } catch (IOException | RuntimeException e) {
            // not an MP4, or a broken one: no values
        }
        return out;
    }

    static void boxes(RandomAccessFile in, long start, long end, long[] out) throws IOException {
        for (long pos = start; pos + 8 <= end; ) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) return;
            if (type.equals("moov") || type.equals("trak")) {
                boxes(in, pos + header, pos + size, out);
            } else if (type.equals("mvhd")) {
                int version = in.readInt() >>> 24;
                in.skipBytes(version == 1 ? 16 : 8);
                long scale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                if (scale > 0) out[0] = duration * 1000 / scale;
            } else if (type.equals("tkhd") && out[1] == 0) {
                // width and height close the box, as 16.16 fixed-point numbers
                in.seek(pos + size - 8);
                out[1] = in.readInt() >>> 16;
                out[2] = in.readInt() >>> 16;
            }
            pos += size;
        }
    }
}
