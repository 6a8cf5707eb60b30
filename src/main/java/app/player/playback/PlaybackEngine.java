package app.player.playback;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.player.main.music.util.Settings2;

/**
 * Plays the song previews queued by WaveformLoader, head first. The preference
 * "waveform_preview" set to false stops them.
 */
public class PlaybackEngine implements SharedPreferences.OnSharedPreferenceChangeListener {
    public WaveformLoader owner;
    public final List<WaveformResult> queue = new ArrayList<>();
    public boolean focusHeld, paused;
    public WaveformListener listener;

    public PlaybackEngine() {
        Settings2.get().preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /** A preview is loaded and playing. */
    public boolean isReady() {
        return !queue.isEmpty() && queue.get(0).player != null;
    }

    /** Drops the head when skip is set, then plays the new head unless paused. */
    public void playNext(boolean skip) {
        if (skip && !queue.isEmpty()) {
            WaveformResult done = queue.remove(0);
            done.stop();
            if (listener != null) listener.onResultRemoved(done);
        }
        if (queue.isEmpty() || paused || !Settings2.get().preferences.getBoolean("waveform_preview", true))
            return;
        WaveformResult head = queue.get(0);
        if (listener != null) listener.onResultAdded(head);
        head.play();
    }

    public void reset() {
        for (WaveformResult result : queue) result.stop();
        queue.clear();
        paused = false;
    }

    public void release() {
        reset();
        owner = null;
        Settings2.get().preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("waveform_preview".equals(key) && !preferences.getBoolean(key, true)) reset();
    }
}
