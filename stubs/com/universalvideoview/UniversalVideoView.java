/*
 * Only onStart and onPause reach the callback here, whereas the library also calls
 * onBufferingStart, onBufferingEnd and onScaleChange.
 */
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/** Stand-in for com.linsea:universalvideoview (not served): a VideoView that reports start and pause to its callback. */
public class UniversalVideoView extends VideoView {
    private VideoViewCallback callback;
    private MediaPlayer player;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> player = mp);
    }

    /** A tap on the controller area plays or pauses. */
    public void setMediaController(UniversalMediaController controller) {
        controller.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        super.start();
        if (callback != null) callback.onStart(player);
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) callback.onPause(player);
    }

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }
}
