package standin.media;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/**
 * Stands in for Android's metadata retriever, which knows nothing of a file under Robolectric: the
 * duration, video width and height of a file given by its path are read from its MP4 headers by the
 * reader of the MediaStore stand-in. Registered for every test in robolectric.properties.
 */
@Implements(MediaMetadataRetriever.class)
public class MediaMetadataRetrieverShadow extends ShadowMediaMetadataRetriever {

    private File file;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        file = new File(path);
    }

    @Implementation
    @Override
    protected String extractMetadata(int key) {
        int at = key == MediaMetadataRetriever.METADATA_KEY_DURATION ? 0
                : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH ? 1
                : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT ? 2 : -1;
        long value = at < 0 || file == null ? 0 : MediaStoreProvider.readMp4(file)[at];
        return value > 0 ? String.valueOf(value) : null;
    }
}
