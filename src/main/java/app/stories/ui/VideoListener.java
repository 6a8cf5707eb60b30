/*
 * Shows the owning StoryFragment's loading view while the video buffers and hides it when
 * buffering ends; the other video callbacks do nothing.
 */
package app.stories.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.universalvideoview.UniversalVideoView;

/**
 * Video listener
 */

public class VideoListener implements UniversalVideoView.VideoViewCallback {
    /**
     * The owning StoryFragment, whose spinner shows while the video buffers.
     */
    public final StoryFragment owner;

    public VideoListener(StoryFragment owner) {
        this.owner = owner;
    }

    /**
     * Scale, pause and start events are not handled; the loading view changes only on buffering
     * events.
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
        owner.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
        owner.loadingView.setVisibility(View.GONE);
    }
}
