/*
 * Robolectric tests that drive the music tab of MainActivity and the service behind it. setUp
 * resets shared state before each test: the length the shadow media player reports, Settings2
 * preferences and the blacklist table. Each test then seeds MediaStore rows or audio files, and
 * startTab binds a real MusicPlayerService and opens the tab. Assertions read the fragment's
 * fields (backStack, nowPlayingLayer, playingQueueLayer) and the same service instance directly.
 * idleUntil polls the main looper for results that finish on other threads, such as the artwork
 * palette and waveform queue, while queueIndexRules, queryLeavesOutShortAndBlacklistedSongs and
 * the waveform test call the service, MediaLibrary and WaveformLoader without any UI.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorberia.cuko.HostRule;
import com.dorberia.cuko.MainActivity;
import com.dorberia.cuko.R;
import com.dorberia.cuko.musicplayer.ui.intro.PermissionRequiredFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.audio.decoder.wave.DecodedAudio;
import app.database.DatabaseHelper;
import app.media.player.music.addon.fastscroll.FastScrollingRecyclerView;
import app.media.query.MediaLibrary;
import app.model.Song;
import app.player.main.music.service.MusicPlayerService;
import app.player.main.music.service.PlayerUtils;
import app.player.main.music.util.ColorCache;
import app.player.main.music.util.Settings2;
import app.player.playback.WaveformLoader;

/**
 * Native graphics mode makes Bitmap erase, compress and Canvas drawing produce real pixels, which
 * the artwork palette check and the fast-scroller thumb position depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicTabTest {
    /**
     * Holds the WAV files of the waveform test; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    /**
     * Set by startTab or queueIndexRules, so assertions inspect the same service instance the
     * fragment is bound to.
     */
    private MusicPlayerService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HostRule.media();
        // Every data source the shadow player is given reports a 200000 ms length with no
        // preparation delay, so prepare and play complete without real decoding.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        // Cleared with commit so the write is done before the test runs; otherwise a value such as
        // ignore_media_store_artwork from one test would carry into the next.
        Settings2.get().preferences.edit().clear().commit();
        // addLibrary inserts a blacklist row, so the table is emptied here to keep that row from
        // affecting tests that do not call it.
        DatabaseHelper.getInstance(app).getWritableDatabase().delete("blacklist", null, null);
    }

    /** The sample song at Music/path, as the media scanner lists it but with this length and artist. */
    private void addSong(String path, long duration, String artist) {
        ContentValues row = new ContentValues();
        row.put("_data", HostRule.put("song.m4a", "Music/" + path).getPath());
        row.put("duration", duration);
        row.put("artist", artist);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    /**
     * Five rows, of which three should be listed: Short is left out for its 5000 ms length and
     * Hidden for lying under the blacklisted folder. Bravo is the only song by artist B.
     */
    private void addLibrary() {
        addSong("Bravo.m4a", 180000, "B");
        addSong("Alpha.m4a", 200000, "A");
        addSong("Charlie.m4a", 150000, "A");
        addSong("Short.m4a", 5000, "A");
        addSong("blocked/Hidden.m4a", 190000, "A");
        ContentValues blocked = new ContentValues();
        // The blacklist entry is the absolute folder path, matching the start of the _data path
        // that addSong stores for blocked/Hidden.m4a.
        blocked.put("path", new File(Environment.getExternalStorageDirectory(), "Music/blocked").getPath());
        DatabaseHelper.getInstance(app).getWritableDatabase().insert("blacklist", null, blocked);
    }

    /**
     * Sets the storage permission before the activity exists so the tab sees it on first creation,
     * then opens the music tab and returns the fragment through its static instance.
     */
    private MusicPlayerFragment startTab(boolean granted) {
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        else shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        service = Robolectric.setupService(MusicPlayerService.class);
        // Any bindService call for MusicPlayerService now receives this service's binder, so the
        // fragment controls the instance held in the service field.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlayerService.class), service.onBind(null));
        // A later run: the download count was already sent.
        app.getSharedPreferences("play_max", Context.MODE_PRIVATE).edit().putBoolean("is_downloadcount", false).commit();
        // setup() takes the activity through create, start and resume before the navigation click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_music).performClick();
        // The click's pager switch and fragment creation are posted to the main looper; idling
        // runs them before the page index is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        return MusicPlayerFragment.instance;
    }

    /**
     * Keeps the list order, so assertEquals on the result checks sort order as well as content.
     */
    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return titles;
    }

    /**
     * Polls for up to 60 s of wall time: each round idles the main looper so results posted back
     * from worker threads run, then sleeps 20 ms to give those threads time. The final call
     * repeats the check, so a timeout fails the test instead of returning silently.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void permissionPageWithoutStorage() {
        // Permission denied: the wall's first page is the permission request and the layer
        // container stays hidden until access is granted.
        MusicPlayerFragment tab = startTab(false);
        assertTrue(tab.wallController.wallFragment.pages.get(0) instanceof PermissionRequiredFragment);
        assertEquals(View.INVISIBLE, tab.layerContainer.getVisibility());
        tab.getActivity().findViewById(R.id.music_permission_allow).performClick();
        // The permission is granted before the result callback is delivered, so any permission
        // check inside the callback already passes; request code 1 is the code the tab is expected
        // to handle.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(tab.wallController.wallFragment.pages.isEmpty());
        assertEquals(View.VISIBLE, tab.layerContainer.getVisibility());
    }

    @Test
    public void libraryPlaysThroughService() throws Exception {
        addLibrary();
        MusicPlayerFragment tab = startTab(true);
        assertEquals(View.VISIBLE, tab.layerContainer.getVisibility());
        // The default order is by title; the duration tab then sorts ascending by length: Charlie
        // 150000 < Bravo 180000 < Alpha 200000.
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), titles(tab.backStack.adapter.songs));
        tab.bottomNav.setSelectedItemId(R.id.music_sort_duration);
        assertEquals(List.of("Charlie", "Bravo", "Alpha"), titles(tab.backStack.adapter.songs));

        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at 480x800 before a row is looked up.
        tab.backStack.songList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tab.backStack.songList.layout(0, 0, 480, 800);
        // Position 1 in duration order is Bravo.
        tab.backStack.songList.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View now = tab.nowPlayingLayer.layerView;
        assertTrue(service.isPlaying());
        assertEquals("Bravo", ((TextView) now.findViewById(R.id.music_now_title)).getText().toString());
        assertEquals("Pause", ((Button) now.findViewById(R.id.music_play_pause)).getText().toString());
        // The queue holds all three listed songs, not just the one clicked.
        assertEquals(3, tab.playingQueueLayer.adapter.getItemCount());

        now.findViewById(R.id.music_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Play", ((Button) now.findViewById(R.id.music_play_pause)).getText().toString());
        // Next moves from Bravo (index 1) to Alpha (index 2) in the duration-sorted queue.
        now.findViewById(R.id.music_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha", ((TextView) now.findViewById(R.id.music_now_title)).getText().toString());
        // Previous returns to Bravo; one click on repeat and one on shuffle then give the labels
        // asserted below.
        now.findViewById(R.id.music_previous).performClick();
        now.findViewById(R.id.music_repeat).performClick();
        now.findViewById(R.id.music_shuffle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bravo", ((TextView) now.findViewById(R.id.music_now_title)).getText().toString());
        assertEquals("Repeat: all", ((Button) now.findViewById(R.id.music_repeat)).getText().toString());
        assertEquals("Shuffle: on", ((Button) now.findViewById(R.id.music_shuffle)).getText().toString());
        // After shuffle is turned on, the current song sits at queue index 0, matching the
        // position rule checked in queueIndexRules.
        assertEquals("Bravo", tab.playingQueueLayer.adapter.songs.get(0).title);
    }

    @Test
    public void queryLeavesOutShortAndBlacklistedSongs() throws Exception {
        addLibrary();
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), titles(MediaLibrary.getAllSongs(app)));
        assertEquals(List.of("Alpha", "Charlie"), titles(MediaLibrary.getSongsWhere(app, "artist = 'A'")));
    }

    @Test
    public void queueIndexRules() {
        // The service is created but never bound; openQueue starts at index 3, the last of four
        // songs.
        service = Robolectric.setupService(MusicPlayerService.class);
        List<Song> songs = new ArrayList<>();
        for (int i = 0; i < 4; i++) songs.add(new Song(i, "s" + i, 0, 0, 1000, "/s" + i, 0, 0, "", 0, ""));
        service.openQueue(songs, 3);
        // With no repeat mode set yet, a non-forced next at the end gives -1, while a forced next
        // wraps to 0.
        assertEquals(-1, service.getNextPosition(false));
        assertEquals(0, service.getNextPosition(true));
        // Repeat-this keeps a non-forced next on the same index 3, but a forced next still wraps
        // to 0.
        service.repeatMode = MusicPlayerService.REPEAT_MODE_THIS;
        assertEquals(3, service.getNextPosition(false));
        assertEquals(0, service.getNextPosition(true));
        service.repeatMode = MusicPlayerService.REPEAT_MODE_ALL;
        service.playSongAt(0);
        // Under repeat-all, previous from index 0 wraps to the last index, 3.
        assertEquals(3, service.getPreviousPosition());
        service.playSongAt(2);
        // Shuffling moves the current song s2 to index 0; turning shuffle off puts it back at
        // index 2 and restores the queue to the original order.
        service.toggleShuffle();
        assertEquals(0, service.position);
        assertEquals("s2", service.getCurrentSong().title);
        service.toggleShuffle();
        assertEquals(2, service.position);
        assertEquals(songs, service.playingQueue);
    }

    @Test
    public void artworkPaletteAndFastScroll() throws Exception {
        // Forty 60000 ms songs make the list long enough for the fast scroller; a 32x32 PNG filled
        // with one colour is written as cover.png in the same Music folder.
        for (int i = 0; i < 40; i++) addSong(String.format("Song %02d.m4a", i), 60000, "A");
        Bitmap red = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xffd32f2f);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "Music/cover.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With this setting on, the artwork and palette checked below come from the folder's cover
        // file.
        Settings2.get().preferences.edit().putBoolean("ignore_media_store_artwork", true).commit();
        MusicPlayerFragment tab = startTab(true);
        FastScrollingRecyclerView list = tab.backStack.songList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The palette of the song's folder cover reaches ColorCache (Palette rounds the colour).
        idleUntil(() -> Color.red(ColorCache.color1) > 180 && Color.green(ColorCache.color1) < 80);
        assertNotNull(((ImageView) tab.nowPlayingLayer.layerView.findViewById(R.id.music_now_artwork)).getDrawable());

        // Drawing the list makes the fast scroller compute its thumb position, which is read on
        // the next line.
        list.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // Offset 2 px into the thumb so the DOWN event lands on it.
        int x = list.scroller.thumbPosition.x + 2, y = list.scroller.thumbPosition.y + 2;
        long time = SystemClock.uptimeMillis();
        // Drags the thumb from its start to y = 790, near the bottom of the 800 px list, in 50 ms
        // steps, then releases it.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, 790, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, 790, 0));
        // A fresh measure and layout apply the scroll to the attached children before the first
        // visible row is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // With 40 rows, a first visible position above 20 shows the drag moved the list past
        // halfway.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 20);
    }

    /** `seconds` s of 8 kHz mono, loud from `from` s to `to` s; the quiet parts are quietest next to it. */
    private static File writeWav(File file, int seconds, int from, int to) throws Exception {
        // Samples per second; 16-bit mono gives 2 bytes per sample, so 12 s has 8000 * 12 * 2 =
        // 192000 data bytes.
        int rate = 8000;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            int bytes = rate * seconds * 2;
            out.writeBytes("RIFF");
            // DataOutputStream writes big-endian while WAV fields are little-endian, so every int
            // and short is byte-reversed; the RIFF size is the 36 header bytes after this field
            // plus the data.
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            // fmt chunk: 16 bytes long, format 1 (PCM), 1 channel, the sample rate, byte rate rate
            // * 2, block align 2 and 16 bits per sample.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            for (int i = 0; i < rate * seconds; i++) {
                double t = (double) i / rate;
                // Inside [from, to) the amplitude is 20000; outside it is 800 plus 100 per second
                // of distance from the loud part, so for from = 16 a sample at t = 10 gets 1400.
                // With from = to = 0, every sample is quiet and grows as 800 + 100t.
                double amplitude = t >= from && t < to ? 20000 : 800 + 100 * (t < from ? from - t : t - to);
                // A sine stepping 0.3 rad per sample; the largest amplitude used, 20000, fits in a
                // short.
                out.writeShort(Short.reverseBytes((short) (amplitude * Math.sin(i * 0.3))));
            }
        }
        return file;
    }

    /** MPEG-1 Layer III frames of silence (48 kHz mono 32 kbit/s: 96 bytes, 24 ms), after a Xing frame counting `xing` if not 0. */
    private static void writeMp3(String name, int frames, int xing) throws Exception {
        // A 96-byte frame: the 4-byte header followed by zeros.
        byte[] frame = ByteBuffer.allocate(96).putInt(0xfffb14c0).array();
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "Music/" + name))) {
            // The Xing tag goes at offset 21, after the 4-byte header and the 17 bytes of MPEG-1
            // mono side info, followed by flags 1 (frame count present) and the count.
            if (xing > 0) out.write(ByteBuffer.wrap(frame.clone()).position(21).put("Xing".getBytes()).putInt(1).putInt(xing).array());
            for (int i = 0; i < frames; i++) out.write(frame);
        }
    }

    @Test
    public void ownWavAndMp3SongsListedWithLengths() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        writeWav(new File(music, "Wave.wav"), 12, 0, 0);
        writeWav(new File(music, "Short.wav"), 5, 0, 0);
        writeMp3("Frames.mp3", 500, 0);
        writeMp3("Vbr.mp3", 2, 625);
        List<Song> songs = startTab(true).backStack.adapter.songs;
        assertEquals(List.of("Frames", "Vbr", "Wave"), titles(songs));
        // Frames: 500 frames * 24 ms = 12000 ms. Vbr: the Xing count 625 * 24 ms = 15000 ms, even
        // though only 2 frames follow, so its length comes from the tag and not from the file
        // size. Wave: 12 s.
        assertEquals(List.of(12000L, 15000L, 12000L), List.of(songs.get(0).duration, songs.get(1).duration, songs.get(2).duration));
    }

    @Test
    public void waveformFindsLoudestWindow() throws Exception {
        Song song = new Song(9, "Loud", 0, 0, 36000, writeWav(folder.newFile("loud.wav"), 36, 16, 28).getPath(), 0, 0, "", 0, "");
        // analyze is called directly on the decoded audio, outside the loader; both bounds may be
        // off by up to 700 ms.
        WaveformLoader.WaveformTask task = new WaveformLoader.WaveformTask(null);
        task.analyze(DecodedAudio.decode(song, null));
        assertEquals(16000, task.startMs, 700);
        assertEquals(28000, task.endMs, 700);

        // Loudest at its start (the first 5 s are skipped): its preview starts there.
        Song early = new Song(10, "Early", 0, 0, 36000, writeWav(folder.newFile("early.wav"), 36, 0, 12).getPath(), 0, 0, "", 0, "");
        WaveformLoader loader = new WaveformLoader();
        // loadSongs analyzes off the main thread, so idleUntil waits until both songs are queued;
        // the early song is queued first.
        loader.loadSongs(List.of(early, song));
        idleUntil(() -> loader.engine.queue.size() == 2);
        assertEquals(early, loader.engine.queue.get(0).song);
        assertEquals(5000, loader.engine.queue.get(0).startMs);
        assertTrue(loader.engine.isReady());
    }
}
