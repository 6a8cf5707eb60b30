/*
 * Hosts one video player: the constructor inflates the layout, builds the ExoPlayer with its track
 * selector, draws it into the texture view and hands it to the control view, and `play`, `resume`,
 * `pause`, `stop` and `release` drive it afterwards. Video size changes reshape the content frame
 * to the video's display aspect ratio. Resuming asks for audio focus and stopping or releasing
 * gives it back, always through the same focus listener. Several fields are static, so every new
 * instance overwrites the audio manager, overlay layouts, mode flag and audio effect slots shared
 * by all instances.
 */
package com.dorberia.cuko.exoplayerview.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorberia.cuko.R;
import com.dorberia.cuko.exoplayerview.widget.SuperAspectRatioFrameLayout;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoSize;

import app.player.listener.AudioFocusListener;
import app.player.listener.LayoutChangeListener;
import app.player.listener.ParcelableEntry;
import app.player.listener.PlaybackEventLogger;

/**
 * The player view: an ExoPlayer drawn into a texture inside a resizable frame, the app's volume
 * and brightness overlays, and the control view on top.
 */
public class ExoVideoView extends FrameLayout {
    public static boolean DEBUG = false;
    /**
     * Static, so each construction replaces it; code that reads it without an instance sees the
     * manager stored by the most recently built view.
     */
    public static AudioManager audioManager;
    /**
     * Static like the audio manager: these point into the most recently constructed view's layout,
     * and `showVolumeProgress` switches these shared views, not per-instance ones.
     */
    public static View volumeLayout, brightnessLayout;
    /** True while the view lives in the popup or background service rather than the activity. */
    public static boolean playBackMode;
    public static Equalizer equalizer;
    public static BassBoost bassBoost;
    public static PresetReverb presetReverb;

    public SimpleExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public ExoVideoPlaybackControlView controller;
    public SuperAspectRatioFrameLayout contentFrame;
    public ProgressBar volumeProgress, brightnessProgress;
    public ImageView volumeIcon, brightnessIcon, centerIcon;
    /**
     * Upper bound for the volume and brightness progress values, 100 by default.
     */
    public int maxProgress = 100;
    public int viewWidth;
    public SharedPreferences preferences;
    public boolean pathBool;
    public ParcelableEntry entry;
    public AudioFocusListener audioFocusListener;

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.exo_video_view, this, true);
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Derived only from the context type: a service or application context gives true, any
        // Activity gives false.
        playBackMode = !(context instanceof android.app.Activity);
        contentFrame = findViewById(R.id.exo_content_frame);
        volumeLayout = findViewById(R.id.volumeLayout);
        brightnessLayout = findViewById(R.id.brightnessLayout);
        volumeProgress = findViewById(R.id.volumeProgress);
        brightnessProgress = findViewById(R.id.brightnessProgress);
        volumeIcon = findViewById(R.id.volumeIcon);
        brightnessIcon = findViewById(R.id.brightnessIcon);
        centerIcon = findViewById(R.id.centerIcon);
        controller = findViewById(R.id.exo_controller);

        trackSelector = new DefaultTrackSelector(context);
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        // The texture must be attached before playback starts, or decoded frames have no surface
        // to go to.
        player.setVideoTextureView((TextureView) findViewById(R.id.exo_texture));
        player.addListener(new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize size) {
                if (size.height > 0) {
                    // The display ratio also counts non-square pixels: a 1440×1080 stream with a
                    // pixel ratio of 1.333 gives 1440 × 1.333 / 1080 ≈ 1.78. The height check
                    // keeps a zero-height report from dividing by zero.
                    contentFrame.setAspectRatio(size.width * size.pixelWidthHeightRatio / size.height);
                }
            }
        });
        // The logger builds the equalizer, bass boost and reverb for each new audio session. The
        // player reports only later changes of the session, so the first one is handed over here.
        PlaybackEventLogger logger = new PlaybackEventLogger(trackSelector);
        player.addAnalyticsListener(logger);
        logger.onAudioSessionIdChanged(null, player.getAudioSessionId());
        // Connecting the controller after the listeners are in place lets it work on the fully
        // configured player.
        controller.setPlayer(player);
        audioFocusListener = new AudioFocusListener(this);
        addOnLayoutChangeListener(new LayoutChangeListener(this));
    }

    public ExoVideoPlaybackControlView getController() {
        return controller;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Exposes the volume bar so callers can set its value against `maxProgress`.
     */
    public ProgressBar getVolumeprgrs() {
        return volumeProgress;
    }

    /**
     * These setters write straight into the controller's fields, so each call replaces the
     * listener set before; the full-screen hook uses the back listener type.
     */
    public void setExoPlayerCallbacks(ExoVideoPlaybackControlView.PlaybackControlListener listener) {
        controller.playbackListener = listener;
    }

    public void setBackListener(ExoVideoPlaybackControlView.BackListener listener) {
        controller.backListener = listener;
    }

    public void setFullScreenListener(ExoVideoPlaybackControlView.BackListener listener) {
        controller.fullScreenListener = listener;
    }

    public void setOrientationListener(ExoVideoPlaybackControlView.OrientationListener listener) {
        controller.orientationListener = listener;
    }

    public void setPathBool(boolean pathBool) {
        this.pathBool = pathBool;
    }

    public void setResizeMode(int mode) {
        contentFrame.setResizeMode(mode);
    }

    public void play(ParcelableEntry entry) {
        // Plays from the start, position 0 ms.
        playWithSeek(entry, 0);
    }

    /** Hands the entry's URI to the player, starting at positionMs. */
    public void playWithSeek(ParcelableEntry entry, long positionMs) {
        this.entry = entry;
        controller.setTitle(entry.label);
        // Setting a media item replaces whatever was loaded before, and the start position is
        // applied when it loads. `prepare` must follow, or the player stays idle.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(entry.value)), positionMs);
        player.prepare();
        resume();
    }

    public void resume() {
        // The focus result is not checked; playback is started whatever it returns.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        player.setPlayWhenReady(true);
        controller.updatePlayPauseButton();
    }

    public void pause() {
        player.setPlayWhenReady(false);
        controller.updatePlayPauseButton();
    }

    public void togglePlayPause() {
        // Decides by play-when-ready, not by whether frames are moving, so a player that is
        // buffering with play-when-ready set is paused.
        if (player.getPlayWhenReady()) {
            pause();
        } else {
            resume();
        }
    }

    public void stop() {
        // A stopped player keeps its resources and can be prepared again. After `release` below,
        // the player must not be used again.
        player.stop();
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    public void release() {
        player.release();
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    public long getCurrentPos() {
        return player.getCurrentPosition();
    }

    /** "elapsed/total", for example "01:30/03:15". */
    public String getProgressText() {
        // The duration is `C.TIME_UNSET` until the media's length is known; it is then shown as 0,
        // for example "00:05/00:00".
        long duration = player.getDuration();
        return app.utils.AppUtils.formatDuration(player.getCurrentPosition()) + "/"
                + app.utils.AppUtils.formatDuration(duration == C.TIME_UNSET ? 0 : duration);
    }

    public void showVolumeProgress() {
        brightnessLayout.setVisibility(GONE);
        volumeLayout.setVisibility(VISIBLE);
    }

    public void showCenterIcon(int iconRes, boolean hideAfter) {
        centerIcon.setImageResource(iconRes);
        centerIcon.setVisibility(VISIBLE);
        if (hideAfter) {
            // Each call with `hideAfter` queues its own hide 500 ms later; queued hides are not
            // removed by later calls.
            centerIcon.postDelayed(() -> centerIcon.setVisibility(GONE), 500);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.isControllerShowing()) {
                controller.hideController();
            } else {
                controller.show();
            }
        }
        // Returning true claims the whole gesture, so this view keeps receiving its later events.
        return true;
    }
}
