/*
 * The now-playing card builds its view once and connects every button to the music service found
 * in `PlayerUtils` at click time, doing nothing while no service is set. The `on…Changed`
 * callbacks refresh the text from the service's current state. A metadata change refreshes
 * everything: title, artist, artwork, and the play, shuffle and repeat buttons. A palette change
 * recolours the background and text.
 */
package com.dorberia.cuko.musicplayer.ui.nowplaying;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorberia.cuko.R;

import app.image.glide.ArtworkLoader;
import app.model.Song;
import app.player.main.music.service.MusicPlayerService;
import app.player.main.music.service.PlayerUtils;
import app.player.main.music.ui.layer.Layer;
import app.player.main.music.util.ColorCache;
import app.utils.AppUtils;

/**
 * The now-playing card: artwork, title, and the play/pause, previous, next, shuffle and repeat
 * controls of the music service. Collapsed it shows its top strip above the bottom navigation.
 */
public class NowPlayingLayerFragment extends Layer {
    public ImageView artwork;
    public TextView title, artist;
    public Button playPause, shuffle, repeat;

    @Override
    public int getMaxPosition(Context context, int screenHeight) {
        // Leaves 56 + 2 × 64 = 184 units, turned to pixels by `AppUtils.toPixels`, at the bottom
        // of the screen. For example, with a screen height of 2000 and a conversion giving 552,
        // the collapsed card's top sits at 1448.
        return screenHeight - AppUtils.toPixels(context.getResources(), 56 + 2 * 64);
    }

    @Override
    public View onCreateLayerView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.music_layer_now_playing, parent, false);
        artwork = root.findViewById(R.id.music_now_artwork);
        title = root.findViewById(R.id.music_now_title);
        artist = root.findViewById(R.id.music_now_artist);
        playPause = root.findViewById(R.id.music_play_pause);
        shuffle = root.findViewById(R.id.music_shuffle);
        repeat = root.findViewById(R.id.music_repeat);
        playPause.setOnClickListener(v -> {
            // The service is read at click time, not cached, so clicks made before it exists are
            // ignored.
            MusicPlayerService service = PlayerUtils.service;
            if (service == null) return;
            if (service.isPlaying()) service.pause();
            else service.play();
        });
        root.findViewById(R.id.music_next).setOnClickListener(v -> {
            if (PlayerUtils.service != null) PlayerUtils.service.playNext(true);
        });
        root.findViewById(R.id.music_previous).setOnClickListener(v -> {
            if (PlayerUtils.service != null) PlayerUtils.service.playPrevious();
        });
        shuffle.setOnClickListener(v -> {
            if (PlayerUtils.service != null) PlayerUtils.service.toggleShuffle();
        });
        repeat.setOnClickListener(v -> {
            if (PlayerUtils.service != null) PlayerUtils.service.cycleRepeatMode();
        });
        return root;
    }

    @Override
    public void onMetaChanged() {
        MusicPlayerService service = PlayerUtils.service;
        // No service is treated like no current song.
        Song song = service == null ? null : service.getCurrentSong();
        title.setText(song == null ? getString(R.string.music_nothing_playing) : song.title);
        artist.setText(song == null ? "" : song.artistName);
        if (song != null)
            new ArtworkLoader.ArtworkRequest(new ArtworkLoader.ArtworkOptions(Glide.with(this), song)
                    .loadPreferences(getContext()), getContext()).build().into(artwork);
        else {
            // Clearing first cancels any artwork load still running for this view, so it cannot
            // overwrite the placeholder.
            Glide.with(this).clear(artwork);
            artwork.setImageResource(R.drawable.music_style);
        }
        // A new song can come with a new state, so all three buttons are refreshed together.
        onPlayStateChanged();
        onShuffleModeChanged();
        onRepeatModeChanged();
    }

    @Override
    public void onPlayStateChanged() {
        boolean playing = PlayerUtils.service != null && PlayerUtils.service.isPlaying();
        playPause.setText(playing ? R.string.music_pause : R.string.music_play);
    }

    @Override
    public void onShuffleModeChanged() {
        boolean on = PlayerUtils.service != null && PlayerUtils.service.shuffle;
        shuffle.setText(on ? R.string.music_shuffle_on : R.string.music_shuffle_off);
    }

    @Override
    public void onRepeatModeChanged() {
        // The mode is an index into the repeat-mode string array. 0 is used without a service, and
        // every mode must have an entry, or the lookup throws.
        int mode = PlayerUtils.service == null ? 0 : PlayerUtils.service.repeatMode;
        repeat.setText(getResources().getStringArray(R.array.music_repeat_modes)[mode]);
    }

    @Override
    public void onPaletteChanged() {
        // Uses colours kept in `ColorCache`: the first colour for the background, the second for
        // both text lines.
        layerView.setBackgroundColor(ColorCache.color1);
        title.setTextColor(ColorCache.color2);
        artist.setTextColor(ColorCache.color2);
    }
}
