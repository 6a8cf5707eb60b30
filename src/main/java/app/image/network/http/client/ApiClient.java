package app.image.network.http.client;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The HTTP client of the artwork loader, with a 10 MB response cache in the app's cache folder.
 */
public class ApiClient {
    public final OkHttpClient client;

    public ApiClient(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpClient.Builder newBuilder(Context context) {
        return new OkHttpClient.Builder().cache(new Cache(new File(context.getCacheDir(), "artwork"), 10L * 1024 * 1024));
    }
}
