/*
 * Copies the chosen audio and/or video tracks of a media file into a new muxed file without
 * re-encoding, optionally cut to a millisecond range. Tracks are picked by MIME prefix, the
 * largest declared input size sets one shared read buffer, any rotation metadata is carried to the
 * muxer, and samples are then copied in extractor order until the input ends or passes endMs. Any
 * exception yields false.
 */
package app.consts;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class Remuxer {

    @SuppressLint("NewApi")
    public boolean remux(String inputPath, String outputPath, int startMs, int endMs, boolean useAudio, boolean useVideo) throws IOException {
        MediaExtractor mediaExtractor = null;
        MediaMuxer mediaMuxer = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(inputPath);
            int trackCount = mediaExtractor.getTrackCount();
            mediaMuxer = new MediaMuxer(outputPath, 0);
            // Maps each extractor track index to the muxer track index that addTrack returns, so
            // every sample read is written to its matching output track.
            HashMap hashMap = new HashMap(trackCount);
            int maxInputSize = -1;
            for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(trackIndex);
                String mime = trackFormat.getString("mime");
                // With useAudio true and useVideo false, only tracks whose MIME starts with
                // "audio/" are selected; other tracks are never read.
                boolean selected = mime.startsWith("audio/") && useAudio;
                if (!selected && (mime.startsWith("video/") && useVideo)) {
                    selected = true;
                }
                if (selected) {
                    mediaExtractor.selectTrack(trackIndex);
                    hashMap.put(trackIndex, mediaMuxer.addTrack(trackFormat));
                    if (trackFormat.containsKey("max-input-size")) {
                        maxInputSize = Math.max(trackFormat.getInteger("max-input-size"), maxInputSize);
                    }
                }
            }
            // Sized to the largest max-input-size among the selected tracks, e.g. 8192 and 65536
            // give 65536; if no selected track has that key, 1048576 bytes are used.
            ByteBuffer buffer = ByteBuffer.allocate(maxInputSize >= 0 ? maxInputSize : 1048576);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            String rotation;
            try {
                mediaMetadataRetriever.setDataSource(inputPath);
                rotation = mediaMetadataRetriever.extractMetadata(24);
            } finally {
                mediaMetadataRetriever.release();
            }
            // Null when the file carries no such metadata; a negative value leaves the orientation
            // unset.
            if (rotation != null) {
                int degrees = Integer.parseInt(rotation);
                if (degrees >= 0) {
                    mediaMuxer.setOrientationHint(degrees);
                }
            }
            // start and end are in milliseconds, extractor times in microseconds
            if (startMs > 0) {
                // E.g. startMs 1500 seeks to 1,500,000 µs; zero or negative starts from the
                // beginning.
                mediaExtractor.seekTo((long) (startMs * 1000), 2);
            }
            mediaMuxer.start();
            while (true) {
                bufferInfo.offset = 0;
                bufferInfo.size = mediaExtractor.readSampleData(buffer, 0);
                // readSampleData returns a negative size once the selected tracks have no samples
                // left, which ends the copy.
                if (bufferInfo.size >= 0) {
                    bufferInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                    // One sample past the bound stops the copy for all tracks, e.g. endMs 5000
                    // stops at the first sample after 5,000,000 µs.
                    if (endMs > 0 && bufferInfo.presentationTimeUs > ((long) (endMs * 1000))) {
                        break;
                    }
                    bufferInfo.flags = mediaExtractor.getSampleFlags();
                    mediaMuxer.writeSampleData(((Integer) hashMap.get(mediaExtractor.getSampleTrackIndex()))
                            .intValue(), buffer, bufferInfo);
                    mediaExtractor.advance();
                } else {
                    bufferInfo.size = 0;
                    break;
                }
            }
            mediaMuxer.stop();
            mediaMuxer.release();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (mediaMuxer != null) {
                mediaMuxer.release();
            }
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
        }
    }
}
