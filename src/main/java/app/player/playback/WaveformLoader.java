/*
 * Decodes songs one after another on a background AsyncTask, finds in each a loop section around
 * its loudest stretch and hands the resulting WaveformResults to a PlaybackEngine on the loader's
 * Handler thread. startLoading cancels the running task, resets the engine and gives up audio
 * focus before starting a new one; each result is posted back and queued only while its task is
 * still current. The engine reports through this loader, which forwards add and remove events to
 * every registered listener.
 */
package app.player.playback;

import android.os.AsyncTask;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.audio.decoder.wave.DecodedAudio;
import app.model.Song;
import app.player.main.music.service.PlaybackCallback;
import app.player.main.music.service.PlayerUtils;

public class WaveformLoader implements PlaybackCallback, WaveformListener {

    public PlaybackEngine engine;
    public ArrayList<WaveformListener> listeners = new ArrayList();
    /**
     * The no-argument Handler binds to the creating thread's looper, so the loader must be built
     * on a thread with a Looper, and results are queued on that thread.
     */
    public Handler handler = new Handler();
    public WaveformTask waveformTask;

    public WaveformLoader() {
        this.engine = new PlaybackEngine();
        this.engine.owner = this;
        this.engine.listener = this;
    }

    /**
     * Of the PlaybackCallback methods only onPlayStateChanged has a body; this one and the next
     * seven do nothing.
     */
    @Override
    public void onPlaybackStarted() {
    }

    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public void onMetaChanged() {
    }

    @Override
    public void onShuffleModeChanged() {
    }

    @Override
    public void onRepeatModeChanged() {
    }

    @Override
    public void onPaletteChanged() {
    }

    @Override
    public void onQueueChanged() {
    }

    @Override
    public void onMediaStoreChanged() {
    }

    @Override
    public void onResultAdded(WaveformResult result) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((WaveformListener) it.next()).onResultAdded(result);
        }
    }

    @Override
    public void onResultRemoved(WaveformResult result) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((WaveformListener) it.next()).onResultRemoved(result);
        }
    }

    public boolean isActive() {
        return this.engine.isReady();
    }

    public void loadSongs(List<Song> songs) {
        songs.size();
        startLoading(songs.toArray(new Song[0]));
    }


    /**
     * Runs on the Handler thread through the runnable posted in doInBackground; only the result
     * that makes the queue size 1 starts playback, so with three results playNext runs once.
     */
    public static void enqueue(WaveformLoader loader, WaveformResult result) {
        PlaybackEngine engine = loader.engine;
        String songTitle = result.song.title;
        engine.queue.add(result);
        // start playing as soon as the first result arrives
        if (engine.queue.size() == 1) {
            engine.playNext(false);
        }
    }

    /**
     * Focus is read before the reset so focusHeld records whether it was held when loading began;
     * replacing the task field makes the old task's already posted results fail their waveformTask
     * == this check.
     */
    public void startLoading(Song... songs) {
        boolean focus = PlayerUtils.hasAudioFocus();
        WaveformTask waveformTask = this.waveformTask;
        if (waveformTask != null) {
            waveformTask.cancel2();
        }
        this.engine.reset();
        if (focus) {
            PlayerUtils.abandonAudioFocus();
        }
        PlaybackEngine playbackEngine = this.engine;
        playbackEngine.focusHeld = focus;
        this.waveformTask = new WaveformTask(this);
        this.waveformTask.execute(songs);
    }

    public void release() {
        WaveformTask waveformTask = this.waveformTask;
        if (waveformTask != null) {
            waveformTask.cancel2();
        }
        this.waveformTask = null;
        this.engine.reset();
    }

    /**
     * Holds the loader only weakly, so a running decode does not keep it alive; startMs and endMs
     * are overwritten by analyze for each song and read right after it.
     */
    public static class WaveformTask extends AsyncTask {

        public final WeakReference<WaveformLoader> ownerRef;
        public double duration;
        public double sampleRatio;
        public int sampleCount;
        public double seconds;
        public int wholeSeconds;

        public int[] samples;

        public WaveformTask(WaveformLoader waveformLoader) {
            this.ownerRef = new WeakReference<>(waveformLoader);
        }

        /**
         * cancel(true) interrupts the work, clearing the reference stops later posts from finding
         * the loader, and the flag is checked between songs and before each post. Runnables
         * already posted to the handler check it again and drop results of a replaced task.
         */
        public void cancel2() {
            cancel(true);
            this.ownerRef.clear();
            this.cancelled = true;
        }

        /**
         * Volatile because cancel2 sets it on the calling thread while doInBackground and the
         * posted runnables read it on other threads.
         */
        public volatile boolean cancelled = false;
        public double startMs = 0;
        public double endMs = 0;

        /**
         * Finds a loop section around the loudest part of the track and stores
         * its bounds in {@link #startMs} and {@link #endMs}.
         */
        public final synchronized void analyze(DecodedAudio decodedAudio) {

            this.sampleCount = decodedAudio.getSampleCount();
            this.duration = decodedAudio.getDuration();
            this.sampleRatio = decodedAudio.getSampleRatio();
            this.seconds = ((this.sampleCount * this.sampleRatio) / this.duration) + 0;
            this.wholeSeconds = (int) this.seconds;
            this.samples = decodedAudio.getSamples();
            double secondsToSkipFront = 0;
            double secondsToSkipEnd;
            // The ranges pick the analysed span: for 120 s the front skip is 13 and the span 120 -
            // 13 - 8 = 99 s, so 13 s to 112 s; for 50 s it is 5 s to 45 s; under 40 s it starts at
            // 5 s and is cut at the track end.
            if (this.seconds < 40) {
                secondsToSkipFront = 5;
                secondsToSkipEnd = 40;
            } else if (this.seconds < 60) {
                secondsToSkipFront = 5;
                secondsToSkipEnd = this.wholeSeconds - secondsToSkipFront - secondsToSkipFront;
            } else {
                secondsToSkipFront = 13 + 0;
                secondsToSkipEnd = (this.wholeSeconds - secondsToSkipFront) - 8;
            }

            final int samplesStart = (int) ((secondsToSkipFront * this.sampleCount) / this.seconds);
            final int samplesEnd = (int) (((secondsToSkipEnd * this.sampleCount) / this.seconds) + samplesStart);
            final int actualSampleEnd = samplesEnd > (this.sampleCount - 1) ? (this.sampleCount - 1) : samplesEnd;


            int[] trimmedSamples = Arrays.copyOfRange(samples, samplesStart, actualSampleEnd);
            int samplesCount = trimmedSamples.length;
            final int samplesAnalyzedTotal = actualSampleEnd - samplesStart;
            final double timeInSlice = (samplesAnalyzedTotal + 0.0f) / (this.sampleCount + 0.0f) * this.seconds;

            double analyzedFraction = (samplesAnalyzedTotal + 0.0f) / (this.sampleCount + 0.0f);

            // slices of half a second each
            int slices = (int) Math.floor(this.seconds / 0.5f * analyzedFraction);
            // A span under half a second makes slices 0, so this division throws
            // ArithmeticException and doInBackground skips the song.
            int sliceSize = samplesCount / slices;
            // Integer division leaves a remainder, so the count is redone with ceil to give it a
            // last partial slice: 1000 samples over 198 slices gives size 5 and then 200 slices.
            slices = (int) Math.ceil((samplesCount + 0.0f) / (sliceSize));
            float timePerSliceAccurate = (float) (timeInSlice / slices);


            double[] sliceMaxes = new double[slices];
            sliceMaxes[0] = 0;
            int slice = 0;
            int acc = 0;
            // Each entry ends up as the mean of its slice, not its maximum; full slices divide by
            // sliceSize, the last by the number of samples it actually got.
            for (int i = 0; i < samplesCount; i++) {
                sliceMaxes[slice] += trimmedSamples[i];
                acc++;
                if (slice == slices - 1) {
                    int bla = trimmedSamples[i];
                }
                if (i == samplesCount - 1) {
                    sliceMaxes[slice] /= (double) acc;
                    double slicemax = sliceMaxes[slice];
                } else if (acc == sliceSize) {
                    sliceMaxes[slice] /= (double) sliceSize;
                    slice++;
                    acc = 0;
                }
            }

            // number of slices in the sliding window that looks for the loudest part
            int sliceWindowCount = 24;

            double maxState = -1;
            int maxIndex = 0;

            double window = 0;
            // With fewer than 24 slices maxIndex becomes -1 and loopEnd becomes 23, beyond the
            // array, so reading sliceMaxes[loopEnd] throws and doInBackground skips the song.
            if (sliceWindowCount > slices) {
                maxIndex = -1;
            } else {
                window = sliceMaxes[0];

                for (int j = 1; j < sliceWindowCount; j++) {
                    window += sliceMaxes[j];
                }


                maxIndex = sliceWindowCount - 1;
                maxState = window;
                // Slides the 24-slice sum one slice at a time, adding the new slice and dropping
                // the one 24 back; strict > keeps the earliest window on ties, and maxIndex holds
                // the window's last slice.
                for (int j = maxIndex + 1; j < slices; j++) {
                    int tail_index = j - sliceWindowCount;
                    window = (window + sliceMaxes[j]) - sliceMaxes[tail_index];
                    if (window > maxState) {
                        maxState = window;
                        maxIndex = j;
                    }
                }
                // maxIndex now points at the slice just before the best window: a best window of
                // slices 10 to 33 gives 9, and loopEnd below becomes 33.
                maxIndex -= sliceWindowCount;
            }
            int loopEnd = maxIndex + sliceWindowCount;
            // The loop start moves to the quietest slice among the one before the window and up to
            // 22 earlier ones.
            int startOffset = maxIndex > 22 ? maxIndex - 22 : 0;
            int divergenceStart = Math.max(maxIndex, 0);
            double divergecenceStartMax = sliceMaxes[divergenceStart];

            for (int i = startOffset; i < maxIndex; i++) {
                if (sliceMaxes[i] < divergecenceStartMax) {
                    divergecenceStartMax = sliceMaxes[i];
                    divergenceStart = i;
                }
            }
            double endDivergenceStartMax = sliceMaxes[loopEnd];
            int endPointer = 22;
            int finalLoopEnd = loopEnd;
            // Likewise the end moves forward to the quietest of up to 22 slices after the window's
            // last one, stopping at the final slice.
            for (int i = loopEnd + 1; i <= loopEnd + endPointer && i < slices; i++) {
                if (sliceMaxes[i] < endDivergenceStartMax) {
                    endDivergenceStartMax = sliceMaxes[i];
                    finalLoopEnd = i;
                }
            }
            int finalLoopStart = divergenceStart;

            // Slice indexes become milliseconds from the track start: slice 40 with 0.5 s per
            // slice and a 13 s front skip gives (20 + 13) * 1000 = 33000.
            this.startMs = ((finalLoopStart * timePerSliceAccurate) + secondsToSkipFront) * 1000;
            this.endMs = ((finalLoopEnd * timePerSliceAccurate) + secondsToSkipFront) * 1000;
        }


        @Override
        public Object doInBackground(Object[] objects) {
            Song[] songs = (Song[]) objects;
            for (Song song : songs) {
                if (this.cancelled) {
                    return null;
                }
                long startTimeMillis = System.currentTimeMillis();
                DecodedAudio decoded = null;
                try {
                    decoded = DecodedAudio.decode(song, null);
                } catch (Exception e) {
                    continue;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // When decode returns null analyze is not run, and the result below carries the
                // startMs and endMs left from the previous song, or 0 for the first.
                if (decoded != null) {
                    try {
                        analyze(decoded);
                    } catch (Exception e2) {
                        continue;
                    }
                }
                currentTimeMillis = System.currentTimeMillis();
                // The reference is empty after cancel2 or once the loader has been collected; then
                // no result is posted.
                WaveformLoader owner = (WaveformLoader) this.ownerRef.get();
                if (owner != null) {
                    if (!this.cancelled) {
                        Handler handler = owner.handler;
                        WaveformResult result = new WaveformResult(song, (int) this.startMs, (int) this.endMs);
                        handler.post(() -> {
                            // Rechecked on the Handler thread because startLoading or release may
                            // have replaced the task between the post and this run.
                            if (!this.cancelled && owner.waveformTask == this) {
                                WaveformLoader.enqueue(owner, result);
                            }
                        });
                    }
                }
            }
            return null;
        }
    }

    @Override
    public void onPlayStateChanged() {
        // Acts only while audio focus is held and the engine is ready: it marks the engine paused,
        // clears focusHeld and plays the first queued result.
        if (PlayerUtils.hasAudioFocus() && this.engine != null) {
            if (engine.isReady()) {
                PlaybackEngine playbackEngine = this.engine;
                playbackEngine.paused = true;
                playbackEngine.focusHeld = false;
                if (!this.engine.queue.isEmpty()) {
                    this.engine.queue.get(0).play();
                }
            }
        }
    }


}
