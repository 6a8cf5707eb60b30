/*
 * Lets Glide load an ArtworkModel as an InputStream. The factory builds two OkHttp clients with
 * 750 ms connect, read and write timeouts. One backs an OkHttpUrlLoader and the other, from
 * ApiClient.newBuilder, is wrapped in an ApiClient. Each buildLoadData call takes a cache key from
 * the shared ArtworkSignatures instance and hands the model, both clients and the requested size
 * and options to an ArtworkFetcher.
 */
package app.image.glide.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.dorberia.cuko.App;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import app.image.network.http.client.ApiClient;
import app.image.util.ArtworkSignatures;
import com.bumptech.glide.load.Key;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class ArtworkModelLoader implements ModelLoader<ArtworkModel, InputStream> {

	public ModelLoader<GlideUrl, InputStream> loader;
	public ApiClient client;

	public ArtworkModelLoader(ApiClient client, ModelLoader<GlideUrl, InputStream> loader) {
		this.client = client;
		this.loader = loader;
	}

	@Override
	public boolean handles(@NonNull ArtworkModel artworkModel) {
		// Accepts every ArtworkModel, so this loader is used for all of them.
		return true;
	}

	@Nullable
	@Override
	public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull ArtworkModel artworkModel, int width, int height, @NonNull Options options) {
		Context context = App.getInstance();
		// Created lazily on first use
		if (ArtworkSignatures.instance == null) {
			Context applicationContext = context.getApplicationContext();
			// Uses the application context, so the shared static instance keeps no shorter-lived
			// context.
			ArtworkSignatures.instance = new ArtworkSignatures(applicationContext);
		}
		// The key depends only on path, isThumbnail and size as passed here; useDiskCache and the
		// requested width and height are not passed.
		Key key = ArtworkSignatures.instance.getSignature(artworkModel.path, artworkModel.isThumbnail, artworkModel.size);

		// Besides the model, the fetcher gets the target width and height, the Glide options and
		// both HTTP paths.
		return new ModelLoader.LoadData<>(key, new ArtworkFetcher(client, artworkModel, loader, width, height, options));
	}

	public static class ArtworkModelLoaderFactory implements ModelLoaderFactory<ArtworkModel, InputStream> {

		public ApiClient client;
		public Call.Factory fetcherFactory;

		public ArtworkModelLoaderFactory(Context context) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			// With 750 ms for each phase, a slow or unreachable server fails the artwork load
			// quickly instead of holding a Glide thread.
			builder.connectTimeout(750,TimeUnit.MILLISECONDS);
			builder.readTimeout(750,TimeUnit.MILLISECONDS);
			builder.writeTimeout(750,TimeUnit.MILLISECONDS);
			OkHttpClient httpClient = builder.build();
			fetcherFactory = httpClient;


			// The variable is reused for a second builder that gets the same 750 ms limits, so the
			// API client and the URL loader time out alike.
			builder = ApiClient.newBuilder(context);
			builder.connectTimeout(750,TimeUnit.MILLISECONDS);
			builder.readTimeout(750,TimeUnit.MILLISECONDS);
			builder.writeTimeout(750,TimeUnit.MILLISECONDS);
			httpClient = builder.build();

			client = new ApiClient(httpClient);
		}


		@NonNull
		@Override
		public ModelLoader<ArtworkModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
			// Every build shares the one client and call factory made in the constructor, so each
			// loader this factory creates uses the same connection pools.
			Call.Factory callFactory = fetcherFactory;
			return new ArtworkModelLoader(client, new OkHttpUrlLoader(callFactory));
		}

		@Override
		public void teardown() {

		}
	}
}
