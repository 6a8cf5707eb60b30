/*
 * Plays a queue of songs with one MediaPlayer and keeps two lists. originalQueue holds the songs
 * in the order given, playingQueue holds the same songs shuffled or not, and position indexes
 * playingQueue. openQueue fills both lists and starts playback, the next and previous methods pick
 * an index by repeat mode, and onCompletion advances on its own. Each state change is announced by
 * a broadcast limited to this app's package.
 */
package app.player.main.music.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.model.Song;

/**
 * Plays the music tab's queue and broadcasts each change under com.dorberia.cuko.musicplayer.*.
 */
public class MusicPlayerService extends Service implements MediaPlayer.OnCompletionListener {
    public static final String PACKAGE = "com.dorberia.cuko.musicplayer";
    public static final String PLAY_STATE_CHANGED = PACKAGE + ".playstatechanged";
    public static final String SHUFFLE_MODE_CHANGED = PACKAGE + ".shufflemodechanged";
    public static final String REPEAT_MODE_CHANGED = PACKAGE + ".repeatmodechanged";
    public static final String META_CHANGED = PACKAGE + ".metachanged";
    public static final String QUEUE_CHANGED = PACKAGE + ".queuechanged";

    public static final int REPEAT_MODE_NONE = 0, REPEAT_MODE_ALL = 1, REPEAT_MODE_THIS = 2;

    public final ArrayList<Song> originalQueue = new ArrayList<>();
    public final ArrayList<Song> playingQueue = new ArrayList<>();
    /**
     * -1 means nothing is loaded; getCurrentSong and isPlaying check for it before touching the
     * queue.
     */
    public int position = -1;
    public boolean shuffle;
    public int repeatMode = REPEAT_MODE_NONE;
    public MediaPlayer player;
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends android.os.Binder {
        public MusicPlayerService getService() {
            return MusicPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        PlayerUtils.service = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        player.release();
        if (PlayerUtils.service == this) PlayerUtils.service = null;
        super.onDestroy();
    }

    public Song getCurrentSong() {
        // Returns null for any position outside the queue, including -1 and a start index past the
        // end.
        return position >= 0 && position < playingQueue.size() ? playingQueue.get(position) : null;
    }

    public boolean isPlaying() {
        return position >= 0 && player.isPlaying();
    }

    /** Plays the list from startPosition, shuffled when shuffle is on. */
    public void openQueue(List<Song> songs, int startPosition) {
        originalQueue.clear();
        originalQueue.addAll(songs);
        playingQueue.clear();
        playingQueue.addAll(songs);
        // With shuffle on, shuffleQueue then moves the chosen song to the front and sets position
        // to 0.
        position = startPosition;
        if (shuffle) shuffleQueue();
        send(QUEUE_CHANGED);
        playSongAt(position);
    }

    public void playSongAt(int index) {
        // An out-of-range index is ignored and sends no broadcast.
        if (index < 0 || index >= playingQueue.size()) return;
        position = index;
        try {
            player.reset();
            player.setDataSource(playingQueue.get(index).data);
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A song that fails to load leaves the player reset and idle, yet both broadcasts
            // still go out so listeners re-read the state.
            player.reset();
        }
        send(META_CHANGED);
        send(PLAY_STATE_CHANGED);
    }

    public void play() {
        if (getCurrentSong() == null) return;
        player.start();
        send(PLAY_STATE_CHANGED);
    }

    public void pause() {
        if (player.isPlaying()) player.pause();
        send(PLAY_STATE_CHANGED);
    }

    public void playNext(boolean force) {
        int next = getNextPosition(force);
        // -1 means the queue ended with repeat off, so playback pauses instead of wrapping.
        if (next < 0) pause();
        else playSongAt(next);
    }

    public void playPrevious() {
        playSongAt(getPreviousPosition());
    }

    /** The song after the current one; -1 past the end of the queue when nothing repeats. */
    public int getNextPosition(boolean force) {
        // Example with 5 songs at position 4: repeat-this without force returns 4. Otherwise next
        // is 5, past the end, so repeat-none without force gives -1, and repeat-all or force gives
        // 0.
        if (repeatMode == REPEAT_MODE_THIS && !force) return position;
        int next = position + 1;
        if (next < playingQueue.size()) return next;
        return repeatMode == REPEAT_MODE_NONE && !force ? -1 : 0;
    }

    public int getPreviousPosition() {
        int previous = position - 1;
        if (previous >= 0) return previous;
        // At the first song, repeat-none stays on 0 while the other modes wrap to the last index,
        // e.g. 4 for 5 songs.
        return repeatMode == REPEAT_MODE_NONE ? 0 : playingQueue.size() - 1;
    }

    public void cycleRepeatMode() {
        // Steps 0, 1, 2 and back to 0, meaning none, all, this.
        repeatMode = (repeatMode + 1) % 3;
        send(REPEAT_MODE_CHANGED);
    }

    /** Shuffle keeps the current song playing and puts it first; unshuffle returns to list order. */
    public void toggleShuffle() {
        shuffle = !shuffle;
        Song current = getCurrentSong();
        if (shuffle) shuffleQueue();
        else {
            playingQueue.clear();
            playingQueue.addAll(originalQueue);
            // Back in list order, position follows the current song to its original index.
            position = playingQueue.indexOf(current);
        }
        send(SHUFFLE_MODE_CHANGED);
        send(QUEUE_CHANGED);
    }

    private void shuffleQueue() {
        Song current = getCurrentSong();
        // The current song is taken out before shuffling and put back at index 0, so it keeps
        // playing and all the other songs follow it.
        if (current != null) playingQueue.remove(position);
        Collections.shuffle(playingQueue, new Random());
        if (current != null) {
            playingQueue.add(0, current);
            position = 0;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playNext(false);
    }

    private void send(String action) {
        // setPackage limits delivery to receivers inside this app.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }
}
