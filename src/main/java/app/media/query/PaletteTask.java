/*
 * Loads the current song's artwork in the background, derives colours with the Palette library and
 * sends them as a broadcast limited to this app. No service, no song, artwork not loaded within
 * five seconds, any exception, or no dominant swatch all yield the same intent with result false.
 * Setting cancelled makes colours report false and stops the broadcast.
 */
package app.media.query;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.image.glide.ArtworkLoader;
import app.model.Song;
import app.player.main.music.service.PlayerUtils;

/**
 * Takes the colours of the playing song's artwork and broadcasts them (result, color_1, color_2,
 * alpha_1, alpha_2) under the palette action that MusicPlayerFragment listens to.
 */
public class PaletteTask extends AsyncTask<Void, Void, Intent> {
    public static final String ACTION = "com.dorberia.cuko.musicplayer.loader.medialoader.PaletteGeneratorTask";
    public final Context context;
    public final ArrayList<Palette.Swatch> entries = new ArrayList<>();
    /**
     * A plain flag checked in colours and onPostExecute; AsyncTask.cancel does not set it.
     */
    public boolean cancelled;

    public PaletteTask(Context context) {
        // The application context is kept, so the task holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Intent doInBackground(Void... voids) {
        // setPackage limits delivery to receivers inside this app.
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        Song song = PlayerUtils.service == null ? null : PlayerUtils.service.getCurrentSong();
        if (song == null) return intent.putExtra("result", false);
        try {
            ArtworkLoader.ArtworkOptions options = new ArtworkLoader.ArtworkOptions(Glide.with(context), song)
                    .loadPreferences(context);
            Bitmap artwork = ArtworkLoader.buildRequest(options.requestManager, song, options.ignoreMediaStoreArtwork)
                    .submit().get(5, TimeUnit.SECONDS);
            return colours(Palette.from(artwork).generate(), intent);
        } catch (Exception e) {
            return intent.putExtra("result", false);
        }
    }

    /** The dominant swatch gives the background, its body text colour the text. */
    public Intent colours(Palette palette, Intent intent) {
        // Every swatch is kept in entries, while only the dominant one feeds the intent.
        entries.addAll(palette.getSwatches());
        Palette.Swatch swatch = palette.getDominantSwatch();
        if (swatch == null || cancelled) return intent.putExtra("result", false);
        return intent.putExtra("result", true)
                .putExtra("color_1", swatch.getRgb())
                .putExtra("color_2", swatch.getBodyTextColor())
                .putExtra("alpha_1", 1f)
                .putExtra("alpha_2", ((swatch.getBodyTextColor() >>> 24) & 0xff) / 255f);
    }

    @Override
    protected void onPostExecute(Intent intent) {
        if (!cancelled) context.sendBroadcast(intent);
    }
}
