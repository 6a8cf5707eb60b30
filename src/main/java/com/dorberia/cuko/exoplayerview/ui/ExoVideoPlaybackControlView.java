/*
 * Overlays player controls on a video and drives a SimpleExoPlayer. The constructor inflates the
 * layout and wires each button either to the host's PlaybackControlListener or to local state
 * (mute, lock, orientation). It hides the activity-only buttons when it is not built inside an
 * Activity. setPlayer must come before any control is used, since it starts the progress refresh
 * and the auto-hide timer. Orientation changes come from the buttons through changeOrientation and
 * setPortrait, and from the rotation sensor through setScreenOrientation; onDetachedFromWindow
 * cancels both posted runnables and the sensor.
 */
package com.dorberia.cuko.exoplayerview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorberia.cuko.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Locale;

import app.player.listener.ControlsRunnable;
import app.player.listener.RotationListener;
import app.player.listener.ViewUpdateRunnable;
import app.utils.AppUtils;

/**
 * The controls over the video: buttons that call the host's PlaybackControlListener, the seek bar,
 * the seek preview of horizontal swipes, rotation and lock.
 */
public class ExoVideoPlaybackControlView extends FrameLayout {

    /** Called by the back button (and by the rotate button as the full-screen listener). */
    public interface BackListener {
        /**
         * Returning true means the host handled the click; returning false lets this view apply
         * its own orientation change.
         */
        boolean onBackClick(View view, boolean isPortrait);
    }

    /** Set when the host follows the sensor: back and rotate then go through setScreenOrientation. */
    public interface OrientationListener {
    }

    /** The host's answers to the control buttons; the activity and both services implement it. */
    public interface PlaybackControlListener {
        void onPlayPause();

        /** The popup's close button. */
        void onNoop();

        void onEqualizer();

        /** The popup button; in the popup it expands back to the activity. */
        void onPopup();

        void onSpeed();

        void onBackground();

        void onTrackSelect();

        void onPrevious();

        void onPlaylist();

        void onNext();

        void onResumeBackground();

        void onResizeToggle();
    }

    /**
     * Milliseconds that the controls stay up after show, setPlayer or a seek-bar drag before
     * hideRunnable runs.
     */
    public static final int SHOW_TIMEOUT_MS = 4000;
    /**
     * muteButton, backgroundButton and sharedProgressBar are static, so they refer to the views of
     * the most recently constructed instance.
     */
    public static ImageButton muteButton, backgroundButton;
    public static ProgressBar sharedProgressBar;

    public View seekInfoLayout, controlsRoot;
    public TextView seekInfoText, titleView, positionView, durationView;
    public SeekBar seekBar;
    public ImageButton playPauseButton, lockButton;
    public PlaybackControlListener playbackListener;
    /**
     * fullScreenListener answers the rotate button with the same callback shape as backListener.
     */
    public BackListener backListener, fullScreenListener;
    public int screenSize;
    /**
     * A value of -1 marks that no touch has been recorded yet.
     */
    public float touchX = -1, touchY = -1, touchStartY;
    /** 0 while no swipe is classified; 3 once a horizontal swipe seeks. */
    public int touchMode;
    public AudioManager audioManager;
    public SimpleExoPlayer player;
    /**
     * portrait mirrors the requested orientation, locked hides controlsRoot, and muted holds the
     * volume toggle.
     */
    public boolean portrait = true, locked, muted;
    public OrientationListener orientationListener;
    public Activity activity;
    public int lastOrientation = -1;
    public ProgressBar progressBar;
    /**
     * updateView reposts progressRunnable every second, and hideRunnable is posted SHOW_TIMEOUT_MS
     * after the controls are shown.
     */
    public Runnable progressRunnable = new ViewUpdateRunnable(this);
    public Runnable hideRunnable = new ControlsRunnable(this);
    public RotationListener rotationListener;
    /** The target of the seek swipe in progress. */
    public long seekTarget;

    public ExoVideoPlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.exo_video_playback_control_view, this, true);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Any other context leaves activity and rotationListener null. That later hides the
        // activity-only buttons and turns orientation calls into no-ops.
        if (context instanceof Activity) {
            activity = (Activity) context;
            portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            rotationListener = new RotationListener(this, context);
        }
        controlsRoot = findViewById(R.id.exo_controls_root);
        seekInfoLayout = findViewById(R.id.exo_seek_info);
        seekInfoText = findViewById(R.id.exo_seek_text);
        titleView = findViewById(R.id.exo_title);
        positionView = findViewById(R.id.exo_position);
        durationView = findViewById(R.id.exo_duration);
        seekBar = findViewById(R.id.exo_progress);
        progressBar = findViewById(R.id.exo_bottom_progress);
        sharedProgressBar = progressBar;
        playPauseButton = findViewById(R.id.exo_play_pause);
        lockButton = findViewById(R.id.exo_lock);
        muteButton = findViewById(R.id.exo_mute);
        backgroundButton = findViewById(R.id.exo_background);

        // Every click handler here dereferences playbackListener, so the host must set it before
        // the controls are tapped.
        playPauseButton.setOnClickListener(v -> playbackListener.onPlayPause());
        findViewById(R.id.exo_prev).setOnClickListener(v -> playbackListener.onPrevious());
        findViewById(R.id.exo_next).setOnClickListener(v -> playbackListener.onNext());
        findViewById(R.id.exo_speed).setOnClickListener(v -> playbackListener.onSpeed());
        findViewById(R.id.exo_track).setOnClickListener(v -> playbackListener.onTrackSelect());
        findViewById(R.id.exo_equalizer).setOnClickListener(v -> playbackListener.onEqualizer());
        findViewById(R.id.exo_popup).setOnClickListener(v -> playbackListener.onPopup());
        findViewById(R.id.exo_playlist).setOnClickListener(v -> playbackListener.onPlaylist());
        findViewById(R.id.exo_resize).setOnClickListener(v -> playbackListener.onResizeToggle());
        findViewById(R.id.exo_close).setOnClickListener(v -> playbackListener.onNoop());
        backgroundButton.setOnClickListener(v -> playbackListener.onBackground());
        // Mute only sets the player's volume to 0 or 1, not the system volume, and swaps the icon
        // to match.
        muteButton.setOnClickListener(v -> {
            muted = !muted;
            player.setVolume(muted ? 0f : 1f);
            ((ImageButton) v).setImageResource(muted ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        });
        findViewById(R.id.exo_back).setOnClickListener(v -> {
            // If no listener handles back and the screen is in landscape, back returns to
            // portrait. In portrait, an unhandled back does nothing.
            if (backListener == null || !backListener.onBackClick(v, portrait)) {
                if (!portrait) {
                    changeOrientation(1);
                }
            }
        });
        findViewById(R.id.exo_rotate).setOnClickListener(v -> {
            if (fullScreenListener == null || !fullScreenListener.onBackClick(v, portrait)) {
                // Toggles the orientation: portrait asks for landscape (0), and landscape asks for
                // portrait (1).
                changeOrientation(portrait ? 0 : 1);
            }
        });
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            lockButton.setImageResource(locked ? R.drawable.ic_lock_white_36dp : R.drawable.ic_lock_open_white_36dp);
            // Locking makes controlsRoot invisible, and updateControls also stops auto-hiding
            // while locked.
            controlsRoot.setVisibility(locked ? INVISIBLE : VISIBLE);
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Seeks only on user drags with a known duration. For example, duration 200000 ms
                // and progress 250 of max 1000 seek to 50000 ms.
                if (fromUser && player.getDuration() != C.TIME_UNSET) {
                    player.seekTo(player.getDuration() * progress / bar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Cancels the auto-hide while dragging; onStopTrackingTouch restarts the full
                // timeout on release.
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                postDelayed(hideRunnable, SHOW_TIMEOUT_MS);
            }
        });
        // The popup and background player show only the buttons a small window needs.
        int activityOnly = activity == null ? GONE : VISIBLE;
        for (int id : new int[]{R.id.exo_back, R.id.exo_speed, R.id.exo_track, R.id.exo_equalizer,
                R.id.exo_playlist, R.id.exo_rotate, R.id.exo_lock, R.id.exo_mute, R.id.exo_background}) {
            findViewById(id).setVisibility(activityOnly);
        }
        // The close button is the reverse of the others: it is shown only without an Activity.
        findViewById(R.id.exo_close).setVisibility(activity == null ? VISIBLE : GONE);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        // post starts the refresh on the UI thread, and postDelayed arms the auto-hide timer.
        post(progressRunnable);
        postDelayed(hideRunnable, SHOW_TIMEOUT_MS);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public boolean isControllerShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing the pending hide first leaves a single one, so each show restarts the full
        // timeout.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_TIMEOUT_MS);
    }

    public void hideController() {
        setVisibility(GONE);
        removeCallbacks(hideRunnable);
    }

    /** Hides the controls once the show timeout has passed while playing. */
    public void updateControls() {
        // Paused playback or a locked screen keeps the controls visible.
        if (player != null && player.isPlaying() && !locked) {
            hideController();
        }
    }

    /** Refreshes the times and bars, then again each second. */
    public void updateView() {
        // Dropping the pending post before reposting keeps a single refresh loop, even when
        // updateView is also called directly. With no player, the loop stops here.
        removeCallbacks(progressRunnable);
        if (player == null) {
            return;
        }
        // An unknown duration counts as 0, which leaves both bars at 0.
        long duration = player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
        long position = player.getCurrentPosition();
        positionView.setText(AppUtils.formatDuration(position));
        durationView.setText(AppUtils.formatDuration(duration));
        // For example, position 50000 of duration 200000 with a max of 1000 gives progress 250.
        int progress = duration > 0 ? (int) (position * seekBar.getMax() / duration) : 0;
        seekBar.setProgress(progress);
        progressBar.setProgress(progress);
        // Schedules the next refresh one second later.
        postDelayed(progressRunnable, 1000);
    }

    public void updatePlayPauseButton() {
        playPauseButton.setImageResource(player.getPlayWhenReady()
                ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp);
    }

    public void onDialogDismissed() {
        // Showing the controls restarts the hide timer after a dialog closes.
        show();
    }

    public float getPlaybackSpeed() {
        return player.getPlaybackParameters().speed;
    }

    public float getPlaybackPitch() {
        return player.getPlaybackParameters().pitch;
    }

    public void setPlaybackParams(float speed, float pitch) {
        player.setPlaybackParameters(new PlaybackParameters(speed, pitch));
    }

    /**
     * A horizontal swipe of gestureCm centimetres moves 10 s per cm, divided by coef (the farther
     * the finger has wandered vertically, the finer the step). The target stays within the
     * video. Only a release (seek true) hands the target to the player.
     */
    public void doSeekTouch(int coef, float gestureCm, boolean seek) {
        // Below 0.5 cm of horizontal travel, the swipe is not yet a seek. Once touchMode is 3,
        // every later move updates the target, even back near zero.
        if (touchMode != 3 && Math.abs(gestureCm) < 0.5f) {
            return;
        }
        touchMode = 3;
        long duration = player.getDuration();
        // TIME_UNSET is passed as -1, so seekTarget bounds the target only at 0.
        seekTarget = seekTarget(player.getCurrentPosition(), duration == C.TIME_UNSET ? -1 : duration, coef, gestureCm);
        long jump = seekTarget - player.getCurrentPosition();
        seekInfoLayout.setVisibility(VISIBLE);
        // The label shows the sign, the jump length and the target, both formatted by
        // AppUtils.formatDuration; a target behind the current position gets "-".
        seekInfoText.setText(String.format(Locale.US, "%s%s (%s)", jump >= 0 ? "+" : "-",
                AppUtils.formatDuration(Math.abs(jump)), AppUtils.formatDuration(seekTarget)));
        // Moves during the swipe only update the label; the player seeks once, on release.
        if (seek) {
            player.seekTo(seekTarget);
        }
    }

    /** The seek swipe's target: duration -1 means unknown, so only 0 bounds it. */
    public static long seekTarget(long position, long duration, int coef, float gestureCm) {
        // For example, position 60000, gestureCm 3 and coef 2 give 60000 + 30000 / 2 = 75000 ms. A
        // coef of 0 or below counts as 1.
        long target = position + (long) (gestureCm * 10000 / Math.max(1, coef));
        // The target is clamped to the duration when it is known, then to 0. A 10 cm backward
        // swipe from 60000 gives -40000 and ends at 0.
        if (duration >= 0 && target > duration) {
            target = duration;
        }
        return Math.max(0, target);
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        if (activity != null) {
            // Landscape is SENSOR_LANDSCAPE, so either landscape side can be used. Without an
            // Activity, only the flag changes.
            activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /** 1 asks for portrait, 0 for landscape. */
    public void changeOrientation(int orientation) {
        setPortrait(orientation == 1);
    }

    /** From the rotation sensor: -1 leaves the screen to the sensor, 0 portrait, 1 landscape. */
    public void setScreenOrientation(int orientation) {
        // Sensor updates apply only when there is an Activity host and orientationListener has
        // been set.
        if (activity == null || orientationListener == null) {
            return;
        }
        if (orientation == -1) {
            // -1 releases the requested orientation so the system follows the sensor. Other values
            // only record portrait without requesting an orientation.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            portrait = orientation == 0;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sensor listener is enabled only if the device can report orientation.
        if (rotationListener != null && rotationListener.canDetectOrientation()) {
            rotationListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels both pending runnables and the sensor so nothing updates a detached view.
        removeCallbacks(progressRunnable);
        removeCallbacks(hideRunnable);
        if (rotationListener != null) {
            rotationListener.disable();
        }
    }
}
