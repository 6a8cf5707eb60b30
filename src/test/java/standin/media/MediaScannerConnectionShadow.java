package standin.media;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stands in for Android's media scanner, which under Robolectric neither scans nor calls back:
 * each file is indexed in the MediaStore stand-in (in the collection its type belongs to) and the
 * callback gets its path and content URI, or no URI for a file that is gone (the stand-in drops
 * its row). Registered for every test in robolectric.properties.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerConnectionShadow {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            File file = new File(path);
            String mime = MediaStoreProvider.mime(file);
            String collection = mime == null ? "file" : mime.startsWith("image") ? "images/media"
                    : mime.startsWith("audio") ? "audio/media" : "video/media";
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            Uri uri = file.exists() ? context.getContentResolver().insert(Uri.parse("content://media/external/" + collection), values) : null;
            if (callback != null) callback.onScanCompleted(path, uri);
        }
    }
}
