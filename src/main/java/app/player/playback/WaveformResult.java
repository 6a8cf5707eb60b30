/*
 * Plays one song from startMs and releases its MediaPlayer after endMs - startMs milliseconds,
 * posting that stop on the main looper. play calls stop before building a player, so a result
 * never holds two players, and both play and stop cancel any stop still pending.
 */
package app.player.playback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import app.model.Song;

/**
 * The loudest window of a song, from startMs to endMs; play() plays just that window.
 */
public class WaveformResult {
    public final Song song;
    public final int startMs;
    public final int endMs;
    public MediaPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopper = this::stop;

    public WaveformResult(Song song, int startMs, int endMs) {
        this.song = song;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public void play() {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(song.data);
            player.prepare();
            player.seekTo(startMs);
            player.start();
            // The stop is timed from start(), not from the end of the seek. For startMs 30000 and
            // endMs 45000 it fires 15000 ms later, and an end before the start gives 0, which
            // stops at once.
            handler.postDelayed(stopper, Math.max(0, endMs - startMs));
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        handler.removeCallbacks(stopper);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
