/*
 * setDataSource parses an MP4 into mp4parser tracks and gives each one a fresh cursor: next holds
 * its sample index and ticks its elapsed time. selectTrack adds a track to a sorted set, and
 * getSampleTrackIndex picks the selected track whose next sample starts earliest. getSampleTime,
 * getSampleFlags, readSampleData and advance all act on that track, so tracks must be selected
 * before samples are read, and advance alone moves a cursor.
 */
package standin.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stands in for Android's media extractor, which reads no file under Robolectric: the tracks of an
 * MP4 file, their formats and their samples are read with mp4parser, and the samples of the
 * selected tracks are handed out in time order, as a device does. Registered for every test in
 * robolectric.properties.
 */
@Implements(MediaExtractor.class)
public class MediaExtractorShadow {

    /**
     * Four-character sample entry types with known Android MIME types; any other type gets
     * "audio/" or "video/" plus the raw type, chosen by whether the handler is "soun".
     */
    static final Map<String, String> MIMES = Map.of("mp4a", "audio/mp4a-latm", "avc1", "video/avc", "hvc1", "video/hevc");

    /**
     * Empty until setDataSource, so getTrackCount gives 0 before a source is set.
     */
    private List<Track> tracks = List.of();
    /**
     * Per track, the index of the next unread sample.
     */
    private int[] next;
    /**
     * Per track, the summed durations of the samples already read, in that track's timescale
     * units.
     */
    private long[] ticks;
    /**
     * Iterated in ascending order, so when two tracks tie on time the lower index wins, because
     * the comparison below is strict.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();

    @Implementation
    protected void setDataSource(String path) throws IOException {
        tracks = MovieCreator.build(path).getTracks();
        next = new int[tracks.size()];
        ticks = new long[tracks.size()];
    }

    @Implementation
    protected int getTrackCount() {
        return tracks.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        Track track = tracks.get(index);
        SampleEntry entry = track.getSampleEntries().get(0);
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MIMES.getOrDefault(entry.getType(),
                (track.getHandler().equals("soun") ? "audio/" : "video/") + entry.getType()));
        // Timescale units become microseconds, multiplying before dividing to keep precision:
        // 90000 ticks at timescale 30000 give 3,000,000.
        format.setLong(MediaFormat.KEY_DURATION, track.getDuration() * 1_000_000 / track.getTrackMetaData().getTimescale());
        // The largest sample's size, so one buffer of this size holds any sample; 0 when the track
        // has none.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, track.getSamples().stream().mapToInt(s -> (int) s.getSize()).max().orElse(0));
        if (entry instanceof AudioSampleEntry) {
            AudioSampleEntry audio = (AudioSampleEntry) entry;
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, (int) audio.getSampleRate());
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, audio.getChannelCount());
            // Each esds box's decoder config is stored as csd-0, so with several boxes the last
            // one is kept.
            for (ESDescriptorBox esds : audio.getBoxes(ESDescriptorBox.class)) {
                byte[] config = esds.getEsDescriptor().getDecoderConfigDescriptor().getAudioSpecificInfo().getConfigBytes();
                format.setByteBuffer("csd-0", ByteBuffer.wrap(config));
            }
        } else if (entry instanceof VisualSampleEntry) {
            format.setInteger(MediaFormat.KEY_WIDTH, ((VisualSampleEntry) entry).getWidth());
            format.setInteger(MediaFormat.KEY_HEIGHT, ((VisualSampleEntry) entry).getHeight());
        }
        return format;
    }

    @Implementation
    protected void selectTrack(int index) {
        selected.add(index);
    }

    /** The selected track whose next sample comes first; -1 when all are read. */
    @Implementation
    protected int getSampleTrackIndex() {
        int first = -1;
        for (int t : selected) {
            // Example: a video track at 1001 ticks of 30000 is 33366 µs and an audio track at 1024
            // ticks of 44100 is 23219 µs, so the audio track comes first.
            if (next[t] < tracks.get(t).getSamples().size() && (first < 0 || time(t) < time(first))) first = t;
        }
        return first;
    }

    /** The decoding time of the track's next sample, in microseconds. */
    long time(int t) {
        // Integer division truncates toward zero.
        return ticks[t] * 1_000_000 / tracks.get(t).getTrackMetaData().getTimescale();
    }

    @Implementation
    protected long getSampleTime() {
        int t = getSampleTrackIndex();
        return t < 0 ? -1 : time(t);
    }

    @Implementation
    protected int getSampleFlags() {
        int t = getSampleTrackIndex();
        if (t < 0) return -1;
        long[] sync = tracks.get(t).getSyncSamples();
        // MP4 sync-sample tables number samples from 1, hence next[t] + 1; a track without a table
        // treats every sample as a sync sample.
        return sync == null || Arrays.binarySearch(sync, next[t] + 1) >= 0 ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
    }

    /** Copies the next sample to the buffer at offset, which it leaves positioned on the sample. */
    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        int t = getSampleTrackIndex();
        if (t < 0) return -1;
        Sample sample = tracks.get(t).getSamples().get(next[t]);
        // Clearing first lets the sample be written at offset whatever the buffer held before.
        buffer.clear().position(offset);
        // Example: offset 4 and a 100-byte sample leave position 4 and limit 104, so 100 is
        // returned.
        buffer.put(sample.asByteBuffer()).limit(buffer.position()).position(offset);
        return buffer.remaining();
    }

    @Implementation
    protected boolean advance() {
        int t = getSampleTrackIndex();
        // Adds the consumed sample's duration to its track's clock and moves that cursor on; the
        // next call may pick a different track.
        if (t >= 0) ticks[t] += tracks.get(t).getSampleDurations()[next[t]++];
        // False once every selected track has no samples left.
        return getSampleTrackIndex() >= 0;
    }

    @Implementation
    protected void release() {
        tracks = List.of();
        selected.clear();
    }
}
