/*
 * The object keeps only the sample rate and the gains array; the PCM is discarded once the gains
 * are computed. decode reads the first 12 bytes to pick the path: a RIFF/WAVE header sends the
 * open stream to the chunk parser, and anything else reopens the file for MediaExtractor and
 * MediaCodec, which fill and drain buffers in one loop.
 */
package app.audio.decoder.wave;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import app.model.Song;

/**
 * A song decoded to 16-bit PCM and cut into frames of SAMPLES_PER_FRAME samples; each frame keeps
 * its gain (root mean square). WAV files are read directly, other formats through MediaCodec.
 */
public class DecodedAudio {
    public static final int SAMPLES_PER_FRAME = 1024;

    public interface ProgressListener {
        boolean reportProgress(double fraction);
    }

    private final int sampleRate;
    private final int[] frameGains;

    private DecodedAudio(int sampleRate, short[] pcm, int channels) {
        this.sampleRate = sampleRate;
        // Frames hold interleaved channels, so each channel's samples are mixed into one RMS
        // value.
        int samples = pcm.length / channels;
        // Rounds up. For example, 44100 mono samples give (44100 + 1023) / 1024 = 44 frames, the
        // last holding 68 samples.
        frameGains = new int[(samples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME];
        for (int f = 0; f < frameGains.length; f++) {
            double sum = 0;
            int count = 0;
            for (int i = f * SAMPLES_PER_FRAME * channels; i < Math.min(pcm.length, (f + 1) * SAMPLES_PER_FRAME * channels); i++, count++)
                sum += (double) pcm[i] * pcm[i];
            // max(1, count) prevents division by zero; the RMS of 16-bit samples lies between 0
            // and 32768 and is truncated to an int.
            frameGains[f] = (int) Math.sqrt(sum / Math.max(1, count));
        }
    }

    public static DecodedAudio decode(Song song, ProgressListener listener) throws IOException {
        File file = new File(song.data);
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] head = new byte[12];
            // A file shorter than 12 bytes throws EOFException here instead of falling back to the
            // codec.
            in.readFully(head);
            if (new String(head, 0, 4, "US-ASCII").equals("RIFF") && new String(head, 8, 4, "US-ASCII").equals("WAVE"))
                return readWav(in);
        }
        return decodeWithCodec(file, listener);
    }

    private static DecodedAudio readWav(DataInputStream in) throws IOException {
        // These defaults apply if the data chunk comes before fmt.
        int channels = 1, rate = 44100;
        byte[] id = new byte[4];
        while (true) {
            in.readFully(id);
            // WAV sizes are little-endian, while readInt reads big-endian.
            int size = Integer.reverseBytes(in.readInt());
            String chunk = new String(id, "US-ASCII");
            if (chunk.equals("fmt ")) {
                byte[] fmt = new byte[size];
                in.readFully(fmt);
                ByteBuffer b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                // Channel count is at offset 2 and sample rate at offset 4; the format tag and bit
                // depth are not read, so the data is taken as 16-bit PCM.
                channels = b.getShort(2);
                rate = b.getInt(4);
            } else if (chunk.equals("data")) {
                byte[] data = new byte[size];
                in.readFully(data);
                // An odd trailing byte is dropped; reaching the end before a data chunk throws
                // EOFException.
                short[] pcm = new short[size / 2];
                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
                return new DecodedAudio(rate, pcm, channels);
            } else {
                in.skipBytes(size);
            }
        }
    }

    private static DecodedAudio decodeWithCodec(File file, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(file.getPath());
            // Only track 0 is decoded.
            MediaFormat format = extractor.getTrackFormat(0);
            extractor.selectTrack(0);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            long durationUs = format.getLong(MediaFormat.KEY_DURATION);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            // Expected shorts plus one second of slack. For example, 3 s at 44100 Hz stereo gives
            // 3000000 * 44100 / 1000000 * 2 + 44100 = 308700.
            ShortBuffer pcm = ShortBuffer.allocate((int) (durationUs * rate / 1000000L * channels) + rate);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        // readSampleData returns -1 at the end; an empty buffer is then queued
                        // with the end-of-stream flag.
                        inputDone = size < 0;
                        codec.queueInputBuffer(in, 0, Math.max(size, 0), extractor.getSampleTime(),
                                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                        // A false return stops decoding early, and the PCM collected so far is
                        // still returned.
                        if (listener != null && !listener.reportProgress((double) extractor.getSampleTime() / durationUs))
                            break;
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    ShortBuffer samples = codec.getOutputBuffer(out).order(ByteOrder.nativeOrder()).asShortBuffer();
                    // Extra output is cut off so that put cannot overflow pcm.
                    if (samples.remaining() > pcm.remaining()) samples.limit(samples.position() + pcm.remaining());
                    pcm.put(samples);
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                }
            }
            codec.stop();
            // Copies only the part actually filled.
            short[] all = new short[pcm.position()];
            pcm.flip();
            pcm.get(all);
            return new DecodedAudio(rate, all, channels);
        } finally {
            // Released in finally, so a decoding exception does not leak the codec or the
            // extractor.
            if (codec != null) codec.release();
            extractor.release();
        }
    }

    public int getSampleCount() {
        // Number of gain frames, not PCM samples.
        return frameGains.length;
    }

    public int getDuration() {
        // Returns the stored sample rate, for example 44100 for a WAV with no fmt chunk.
        return sampleRate;
    }

    public int getSampleRatio() {
        return SAMPLES_PER_FRAME;
    }

    public int[] getSamples() {
        // Returns the internal array itself, so changes by callers alter this object.
        return frameGains;
    }
}
