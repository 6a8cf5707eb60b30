/*
 * Glide's app module, which adds loaders that turn ArtworkModel and AudioFileCover into
 * InputStreams.
 */
package app.image.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import app.image.glide.cover.AudioFileCover;
import app.image.glide.loader.ArtworkModel;
import app.image.glide.loader.ArtworkModelLoader;

/**
 * Registers the artwork loaders: ArtworkModel (web or file artwork) and AudioFileCover (a song
 * file's own cover).
 */
@GlideModule
public class ArtworkGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append puts the ArtworkModel loader after any already registered for that type.
        registry.append(ArtworkModel.class, InputStream.class, new ArtworkModelLoader.ArtworkModelLoaderFactory(context));
        // prepend puts the cover loader ahead of others for AudioFileCover, so it is tried first.
        registry.prepend(AudioFileCover.class, InputStream.class, new AudioFileCover.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false skips reading Glide modules declared in the manifest.
        return false;
    }
}
