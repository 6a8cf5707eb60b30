package app.image.util;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

/**
 * Cache keys of artwork: path, thumbnail flag, size and the file's last change, so an edited
 * file gets new artwork.
 */
public class ArtworkSignatures {
    public static ArtworkSignatures instance;
    public final Context context;

    public ArtworkSignatures(Context context) {
        this.context = context;
    }

    public Key getSignature(String path, boolean isThumbnail, int size) {
        return new ObjectKey(path + "|" + isThumbnail + "|" + size + "|" + new File(path).lastModified());
    }
}
