package app.image.glide.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.FileInputStream;
import java.io.InputStream;

import app.image.network.http.client.ApiClient;

/**
 * Fetches the artwork an ArtworkModel names: a web address through the URL loader, a local image
 * file directly.
 */
public class ArtworkFetcher implements DataFetcher<InputStream> {
    public final ApiClient client;
    public final ArtworkModel model;
    public final ModelLoader<GlideUrl, InputStream> urlLoader;
    public final int width, height;
    public final Options options;
    /**
     * Set only for web paths and null for local files, which is how the other methods tell the two
     * cases apart.
     */
    private DataFetcher<InputStream> delegate;
    private InputStream stream;

    public ArtworkFetcher(ApiClient client, ArtworkModel model, ModelLoader<GlideUrl, InputStream> urlLoader, int width, int height, Options options) {
        this.client = client;
        this.model = model;
        this.urlLoader = urlLoader;
        this.width = width;
        this.height = height;
        this.options = options;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        if (model.path.startsWith("http://") || model.path.startsWith("https://")) {
            ModelLoader.LoadData<InputStream> data = urlLoader.buildLoadData(new GlideUrl(model.path), width, height, options);
            delegate = data.fetcher;
            delegate.loadData(priority, callback);
            return;
        }
        try {
            stream = new FileInputStream(model.path);
            callback.onDataReady(stream);
        } catch (Exception e) {
            // A missing or unreadable file ends the load through onLoadFailed.
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (delegate != null) delegate.cleanup();
        try {
            if (stream != null) stream.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void cancel() {
        if (delegate != null) delegate.cancel();
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return delegate != null ? delegate.getDataSource() : DataSource.LOCAL;
    }
}
