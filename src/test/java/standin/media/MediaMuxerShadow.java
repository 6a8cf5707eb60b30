/*
 * Collects AAC tracks and their samples in an mp4parser Movie while the muxer runs, and writes
 * them out as one MP4 file on stop. The index that addTrack returns is the track's position in the
 * movie, and writeSampleData looks the track up by it. Each written sample is copied out of the
 * caller's buffer together with its presentation time. When the movie is built, getSampleDurations
 * turns those times into per-sample durations.
 */
package standin.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.mp4parser.boxes.iso14496.part1.objectdescriptors.AudioSpecificConfig;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.DecoderConfigDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.ESDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.SLConfigDescriptor;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Android's media muxer, which under Robolectric writes bare sample bytes with no
 * container: the AAC audio tracks added (the one kind the app writes) and the samples written to
 * them are kept, and stop writes them as an MP4 file with mp4parser. Registered for every test in
 * robolectric.properties.
 */
@Implements(MediaMuxer.class)
public class MediaMuxerShadow {

    private String path;
    private final Movie movie = new Movie();

    @Implementation
    protected void __constructor__(String path, int format) {
        // The output format argument is ignored, because stop always writes an MP4 container to
        // this path.
        this.path = path;
    }

    @Implementation
    protected int addTrack(MediaFormat format) throws IOException {
        // Only AAC is accepted. Any other MIME type, or a format with none, throws here before a
        // track is added.
        if (!"audio/mp4a-latm".equals(format.getString(MediaFormat.KEY_MIME))) {
            throw new IllegalStateException("Failed to add the track to the muxer");
        }
        movie.addTrack(new AudioTrack(format));
        // The first track gets index 0, and writeSampleData must be given this value back.
        return movie.getTracks().size() - 1;
    }

    /** The samples are kept until stop writes the file. */
    @Implementation
    protected void start() {
    }

    @Implementation
    protected void writeSampleData(int index, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        AudioTrack track = (AudioTrack) movie.getTracks().get(index);
        // The duplicate leaves the caller's position and limit untouched. The limit is set before
        // the position, so the position is never beyond the limit. With offset 7 and size 100, the
        // view covers bytes 7 to 106.
        ByteBuffer sample = buffer.duplicate().limit(info.offset + info.size).position(info.offset);
        // The bytes go into a buffer of their own, because the caller may reuse its buffer once
        // the call returns. The flip makes the copy readable from 0.
        track.samples.add(new SampleImpl(ByteBuffer.allocate(info.size).put(sample).flip(), track.entry));
        // These times sit in a list parallel to samples, one per sample at the same index.
        track.timesUs.add(info.presentationTimeUs);
    }

    @Implementation
    protected void stop() throws IOException {
        // The movie is built only here, after every sample is in. Try-with-resources closes the
        // file even if building or writing fails.
        try (FileOutputStream out = new FileOutputStream(path)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }

    @Implementation
    protected void release() {
    }

    /** An AAC track described by its format (sample rate, channels, the decoder config in csd-0). */
    static class AudioTrack extends AbstractTrack {
        final TrackMetaData metaData = new TrackMetaData();
        final AudioSampleEntry entry = new AudioSampleEntry("mp4a");
        final List<Sample> samples = new ArrayList<>();
        final List<Long> timesUs = new ArrayList<>();

        /**
         * The format must carry the sample rate, the channel count and csd-0, or construction
         * fails.
         */
        AudioTrack(MediaFormat format) throws IOException {
            super("audio");
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            entry.setSampleRate(rate);
            entry.setChannelCount(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
            entry.setSampleSize(16);
            entry.setDataReferenceIndex(1);
            ByteBuffer csd = format.getByteBuffer("csd-0").duplicate();
            AudioSpecificConfig config = new AudioSpecificConfig();
            // The csd-0 bytes are parsed as a descriptor body with tag 5 (MPEG-4 decoder-specific
            // info) behind a one-byte size. A 2-byte config becomes 3 bytes: its length, then the
            // config. The duplicate keeps the format's own buffer position unchanged.
            config.parse(5, ByteBuffer.allocate(csd.remaining() + 1).put((byte) csd.remaining()).put(csd).flip());
            DecoderConfigDescriptor decoder = new DecoderConfigDescriptor();
            // In ISO 14496-1, 0x40 means MPEG-4 Audio and stream type 5 means an audio stream.
            decoder.setObjectTypeIndication(0x40);
            decoder.setStreamType(5);
            decoder.setAudioSpecificInfo(config);
            SLConfigDescriptor sl = new SLConfigDescriptor();
            sl.setPredefined(2);
            ESDescriptor descriptor = new ESDescriptor();
            descriptor.setDecoderConfigDescriptor(decoder);
            descriptor.setSlConfigDescriptor(sl);
            ESDescriptorBox esds = new ESDescriptorBox();
            esds.setEsDescriptor(descriptor);
            entry.addBox(esds);
            // The timescale equals the sample rate, so durations count audio samples and 1024 is
            // one AAC frame.
            metaData.setTimescale(rate);
            metaData.setVolume(1);
        }

        /** The gaps between the samples' times, in the track's timescale; the last sample, with none after it, is one AAC frame long. */
        @Override
        public long[] getSampleDurations() {
            long[] durations = new long[timesUs.size()];
            for (int i = 0; i < durations.length; i++) {
                // At 44100 Hz, times of 0 and 23220 µs give ticks 0 and round(1024.002) = 1024, so
                // the first duration is 1024.
                durations[i] = i + 1 < durations.length ? ticks(i + 1) - ticks(i) : 1024;
            }
            return durations;
        }

        long ticks(int sample) {
            // Each absolute time is rounded, rather than each gap, so rounding errors do not build
            // up across the track.
            return Math.round(timesUs.get(sample) * metaData.getTimescale() / 1e6);
        }

        @Override
        public List<SampleEntry> getSampleEntries() {
            // Every sample was made with this one entry, so the track has a single sample
            // description.
            return List.of(entry);
        }

        @Override
        public TrackMetaData getTrackMetaData() {
            return metaData;
        }

        @Override
        public String getHandler() {
            // The handler type "soun" marks the track as audio.
            return "soun";
        }

        @Override
        public List<Sample> getSamples() {
            return samples;
        }

        @Override
        public void close() {
        }
    }
}
