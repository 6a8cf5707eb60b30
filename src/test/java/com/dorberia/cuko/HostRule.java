package com.dorberia.cuko;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import standin.media.MediaStoreProvider;
import standin.server.StandInServer;

/**
 * The hosts a test needs: {@code @Rule public HostRule hosts = new HostRule();} starts the
 * stand-in web server (once per JVM), mounts external storage and registers the MediaStore
 * stand-in before each test. addVideos/addSongs/put place sample media files in external storage.
 */
public class HostRule extends ExternalResource {

    public MediaStoreProvider mediaStore;

    @Override
    protected void before() {
        start();
        mediaStore = media();
    }

    /** Starts the stand-in web server, once per JVM. */
    public static void start() {
        StandInServer.start();
    }

    /**
     * Mounts external storage, puts the public folders (Download, Movies...) inside it as on a
     * device, gives the data directory this disk's figures (StatFs, which the Me tab reads)
     * and registers the MediaStore stand-in for the current test.
     */
    public static MediaStoreProvider media() {
        // The native graphics runtime caches its JNI classes (java.nio buffers, FileDescriptor) on
        // first use, with the JNIEnv that every caller writes to one global: a first use by two
        // threads at once (Glide's decoders) runs FindClass on another thread's env and aborts the
        // JVM ("Class not found: java/nio/..."). So the first use is made here, on the main thread.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // App.onCreate gives Fresco native memory chunks, whose library is built for devices only:
        // on this host Fresco keeps its pictures in Java memory and resizes JPEGs in Java.
        Context context = RuntimeEnvironment.getApplication();
        Fresco.shutDown();
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The data directory is the machine's own /data here: its figures are the work tree's disk, and nothing is made there.
        File disk = new File(".");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (disk.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** n one-second 64x36 MP4 clips with AAC sound, Movies/video1.mp4 ..., each a minute newer than the last. */
    public static File[] addVideos(int n) {
        return add(n, "clip.mp4", Environment.DIRECTORY_MOVIES + "/video%d.mp4");
    }

    /** n eleven-second AAC songs, Music/song1.m4a ..., each a minute newer than the last. */
    public static File[] addSongs(int n) {
        return add(n, "song.m4a", Environment.DIRECTORY_MUSIC + "/song%d.m4a");
    }

    static File[] add(int n, String sample, String pattern) {
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            files[i] = put(sample, String.format(pattern, i + 1));
            files[i].setLastModified(1_700_000_000_000L + i * 60_000L);
        }
        return files;
    }

    /** Copies a sample (clip.mp4, song.m4a, thumb.jpg, icon.png) to a path in external storage. */
    public static File put(String sample, String path) {
        File target = new File(Environment.getExternalStorageDirectory(), path);
        target.getParentFile().mkdirs();
        try {
            Files.copy(new File(StandInServer.DATA, "media/" + sample).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return target;
    }

    /** Runs the main looper until the value turns up, for at most a minute. */
    public static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 1200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
