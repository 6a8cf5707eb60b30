/*
 * Lets Glide load an audio file's cover art as an InputStream. The model holds only the file path.
 * Factory builds a Loader, whose LoadData keys the cache by that path and hands a Fetcher to
 * Glide. The Fetcher reads the picture embedded in the file's metadata. If there is none, it opens
 * the first of cover.jpg, folder.jpg or cover.png found in the same folder. Glide then calls
 * cleanup to close whichever stream was returned.
 */
package app.image.glide.cover;

import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The cover of an audio file: the picture embedded in it, else cover.jpg or folder.jpg beside it.
 */
public class AudioFileCover {
    public final String filePath;

    public AudioFileCover(String filePath) {
        this.filePath = filePath;
    }

    public static class Fetcher implements DataFetcher<InputStream> {
        private final AudioFileCover model;
        private InputStream stream;

        public Fetcher(AudioFileCover model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // setDataSource throws for a missing or unreadable file. That failure, and a
                // folder with no cover, both reach onLoadFailed.
                retriever.setDataSource(model.filePath);
                byte[] picture = retriever.getEmbeddedPicture();
                // Embedded bytes are wrapped in memory, so no file handle is held in that case.
                if (picture != null) stream = new ByteArrayInputStream(picture);
                else stream = folderCover(new File(model.filePath).getParentFile());
                callback.onDataReady(stream);
            } catch (Exception e) {
                callback.onLoadFailed(e);
            } finally {
                try {
                    // The retriever is released on every path, after the stream has been handed
                    // over, and release errors are ignored.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        private static InputStream folderCover(File folder) throws FileNotFoundException {
            // Names are tried in this order, so cover.jpg wins over folder.jpg when both exist.
            for (String name : new String[]{"cover.jpg", "folder.jpg", "cover.png"}) {
                File file = new File(folder, name);
                if (file.isFile()) return new FileInputStream(file);
            }
            throw new FileNotFoundException("No cover in " + folder);
        }

        @Override
        public void cleanup() {
            try {
                if (stream != null) stream.close();
            } catch (Exception ignored) {
            }
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static class Loader implements ModelLoader<AudioFileCover, InputStream> {
        @Override
        public LoadData<InputStream> buildLoadData(@NonNull AudioFileCover model, int width, int height, @NonNull Options options) {
            // The key is the path alone, so a cached cover stays in use after the art changes at
            // the same path.
            return new LoadData<>(new ObjectKey(model.filePath), new Fetcher(model));
        }

        @Override
        public boolean handles(@NonNull AudioFileCover model) {
            return true;
        }
    }

    public static class Factory implements ModelLoaderFactory<AudioFileCover, InputStream> {
        @NonNull
        @Override
        public ModelLoader<AudioFileCover, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new Loader();
        }

        @Override
        public void teardown() {
        }
    }
}
