/*
 * Builds Glide bitmap requests for a song's artwork. ArtworkOptions holds the request manager, the
 * song and a flag that loadPreferences reads from the app preferences. ArtworkRequest.build passes
 * these to buildRequest to pick the source, then adds the cache strategy, an error drawable, a
 * fade-in and a signature from the song's modification time. loadPreferences must run before build
 * for the preference to count; otherwise the flag stays false.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.dorberia.cuko.R;

import app.image.glide.cover.AudioFileCover;
import app.model.Song;
import app.player.main.music.util.Settings2;
import app.utils.AppUtils;

/**
 * Artwork request utilities
 */
public class ArtworkLoader {
	/**
	 * NONE keeps artwork out of Glide's disk cache, so a load not found in memory goes back to its
	 * source.
	 */
	public static final DiskCacheStrategy defaultOptions = DiskCacheStrategy.NONE;

	// Picks the artwork source depending on whether MediaStore artwork is ignored
	public static RequestBuilder<Bitmap> buildRequest(RequestManager requestManager, Song track, boolean ignoreMediaStoreArtwork) {
		// When the flag is set, the model is an AudioFileCover for the path in track.data, so the
		// cover comes from the audio file itself; otherwise it is the MediaStore artwork URI for
		// track.albumId.
		return ignoreMediaStoreArtwork ? requestManager.asBitmap().load(new AudioFileCover(track.data)) : requestManager.asBitmap().load(AppUtils.getArtworkUri(track.albumId));
	}

	/**
	 * Builds a bitmap artwork request with disk caching, a placeholder, a fade-in
	 * and a MediaStore signature.
	 */
	public static class ArtworkRequest {
		public final ArtworkOptions options;

		public ArtworkRequest(ArtworkOptions options, Context context) {
			this.options = options;
		}

		public RequestBuilder<Bitmap> build() {
			// The chain adds disk caching, the music_style placeholder and a fade-in transition.
			RequestBuilder<Bitmap> fileBitmapRequest = buildRequest(options.requestManager,
							options.track,
							options.ignoreMediaStoreArtwork)
					.diskCacheStrategy(defaultOptions)
					.error(R.drawable.music_style)
					.transition(GenericTransitionOptions.with((android.R.anim.fade_in)));

			return option(fileBitmapRequest);
		}

		@NonNull
		private RequestBuilder<Bitmap> option(RequestBuilder<Bitmap> fullRequest) {
			// The signature joins the cache key, so a new track.dateModified value makes Glide
			// treat the artwork as a different resource instead of reusing a cached one.
			return fullRequest.signature(new MediaStoreSignature("",options.track.dateModified,0));
		}
	}

	public static class ArtworkOptions {
		public final Song track;
		public boolean ignoreMediaStoreArtwork;
		public final RequestManager requestManager;

		public ArtworkOptions(@NonNull RequestManager requestManager, Song track) {
			this.requestManager = requestManager;
			this.track = track;
		}

		public ArtworkOptions loadPreferences(Context context) {
			// A missing key reads as false, which selects the album artwork URI.
			ignoreMediaStoreArtwork = Settings2.getInstance().preferences.getBoolean("ignore_media_store_artwork", false);
			return this;
		}
	}
}
