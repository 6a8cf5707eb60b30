/*
 * A fullscreen video player screen that picks what to play from its launching Intent and hands
 * playback to a popup or background service when asked. onCreate inflates the layout, resets the
 * background flag and checks permissions, and only then calls setupPlayer, either directly or from
 * onRequestPermissionsResult. setupPlayer publishes the player view through VideoStore, wires
 * every controller callback and starts one of three sources: a link URL, an index into
 * VideoStore.pendingPlaylist, or a file/content URI resolved to a path. VideoStore.currentIndex
 * and VideoStore.pendingPlaylist are the state shared with the bottom sheet and the services.
 * Touches pass through PlayerGestureListener, and hardware volume keys drive an overlay that
 * hideVolumeRunnable later fades out.
 */
package com.dorberia.cuko.exoplayerview.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorberia.cuko.R;
import com.dorberia.cuko.exoplayerview.service.BackgroundPlay;
import com.dorberia.cuko.exoplayerview.service.playBack;
import com.dorberia.cuko.exoplayerview.ui.ExoVideoPlaybackControlView;
import com.dorberia.cuko.exoplayerview.ui.ExoVideoView;
import com.dorberia.cuko.exoplayerview.widget.SeekBarPreview;
import com.dorberia.cuko.exoplayerview.widget.SuperAspectRatioFrameLayout;

import media.player.app.callback.ExitDialogCallback;
import app.consts.AppConstants;
import app.favourite.VideoModel;
import app.database.VideoDatabase;
import media.player.app.videoplayer.anim.AnimHelper;
import app.player.playlist.VideoAdapter;
import app.player.dialog.PlaybackParamsDialog;
import app.player.listener.ParcelableEntry;
import media.player.app.videoplayer.store.VideoStore;
import app.player.dialog.TrackSelectionDialog;
import app.utils.AppUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.Assertions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Static so other code can reach the same view; setupPlayer also copies it into
     * VideoStore.playerView, which the gesture listener and several callbacks read instead of this
     * field.
     */
    public static ExoVideoView playerView;
    public SharedPreferences prefs;
    /**
     * Set while the track selection dialog is open so a second tap on the track button cannot
     * stack another dialog; the dialog's dismiss listener clears it.
     */
    public boolean isTrackDialogShown = false;
    /**
     * Static path of the local file being played. The popup and background callbacks refuse to run
     * while it is null, so it must be set before either button is usable.
     */
    public static String currentPath;
    /**
     * Index into playlist used when the video came from a list (fromList); it is refreshed from
     * VideoStore.currentIndex before use because the list sheet and services can change that
     * shared value.
     */
    public int currentIndex = 0;
    /**
     * Holds the URI from the "uri" extra or from the Intent data; it is passed back to the
     * services as the "uri" extra when there is no playlist position to send.
     */
    public Uri uri = null;
    public Bundle savedState;
    public File currentFile;
    /**
     * Position in milliseconds to start from, used only when seekRequested is true; services send
     * it back as "timetoseek" when they return playback to this screen.
     */
    public long seekTime;
    public Boolean seekRequested = false;
    /**
     * Both start false. stopped is set true only while the equalizer screen is opened, so
     * onPause/onStop skip pausing the player; onStart and onResume reset it.
     */
    public Boolean stopped, fromList = stopped = false;
    /**
     * Launch options read from the Intent; after playback starts they simulate taps on the
     * controller's mute and background buttons.
     */
    public boolean isMutePlay, isBackPlay;
    /**
     * Gesture tutorial overlay, shown until the first confirmed single tap stores "gestLay" as
     * true.
     */
    public LinearLayout gestureLayout;

    public GestureDetector gestureDetector;

    // Hides the volume overlay once the volume stops changing.
    public Runnable hideVolumeRunnable = new Runnable() {

        @SuppressLint("WrongConstant")
        public void run() {
            // Runs on a one-second loop that onKeyDown starts. For volume up, each tick records a
            // new peak while volumeLevel keeps rising and stops the loop on the first tick without
            // a rise. Example: a single press to 0.4 sets maxVolumeLevel to 0.4 on tick one, and
            // tick two sees 0.4 is not above 0.4, so the overlay fades about two seconds after the
            // press.
            AnimHelper.AnimationType fadeOut = AnimHelper.AnimationType.SCALE_AND_ALPHA;
            // The repost comes first so the loop keeps going by default. Every stopping branch
            // then calls removeCallbacks on the same handler to cancel this repost before nulling
            // it.
            handler.postDelayed(this, 1000);
            // Mode 0 means no volume key is being tracked, so the loop stops and the overlay fades
            // straight away.
            if (volumeMode == 0) {
                handler.removeCallbacks(hideVolumeRunnable);
                // Nulling the handler is how onKeyDown knows the loop is not running, so the next
                // key press creates a new handler and restarts it.
                handler = null;
                // The peaks are reset to values that the first reading of the next session always
                // beats: 0 for the maximum and 1 for the minimum, since levels are fractions from
                // 0 to 1.
                maxVolumeLevel = 0.0f;
                volumeLevel = 0.0f;
                minVolumeLevel = 1.0f;
                volumeMode = 0;

                if (ExoVideoView.volumeLayout.getVisibility() == View.VISIBLE) {
                    AnimHelper.animateOut(ExoVideoView.volumeLayout, fadeOut, false, 200, 200);
                }
            } else if (volumeMode == 1) {
                if (volumeLevel > maxVolumeLevel) {
                    maxVolumeLevel = volumeLevel;
                    minVolumeLevel = 1.0f;
                } else {
                    handler.removeCallbacks(hideVolumeRunnable);
                    handler = null;
                    maxVolumeLevel = 0.0f;
                    volumeLevel = 0.0f;
                    minVolumeLevel = 1.0f;
                    volumeMode = 0;

                    if (ExoVideoView.volumeLayout.getVisibility() == View.VISIBLE) {
                        AnimHelper.animateOut(ExoVideoView.volumeLayout, fadeOut, false, 200, 200);
                    }
                }
            } else if (volumeMode == 2) {
                // Volume down mirrors the up case with a falling minimum. Example: a press to 0.6
                // sets minVolumeLevel from 1.0 to 0.6, and the next tick without a lower reading
                // stops the loop.
                if (volumeLevel < minVolumeLevel) {
                    minVolumeLevel = volumeLevel;
                    maxVolumeLevel = 0.0f;
                } else {
                    handler.removeCallbacks(hideVolumeRunnable);
                    handler = null;
                    maxVolumeLevel = 0.0f;
                    volumeLevel = 0.0f;
                    minVolumeLevel = 1.0f;
                    volumeMode = 0;

                    if (ExoVideoView.volumeLayout.getVisibility() == View.VISIBLE) {
                        AnimHelper.animateOut(ExoVideoView.volumeLayout, fadeOut, false, 200, 200);
                    }
                }
            }
        }
    };

    /**
     * Created lazily by onKeyDown and set to null by hideVolumeRunnable. A null value means the
     * hide loop is idle.
     */
    public Handler handler;

    /**
     * Current volume as a fraction of the progress bar maximum, written by onKeyDown and compared
     * against the peaks on each tick.
     */
    public float volumeLevel = 0.0f;
    public float maxVolumeLevel = 0.0f;
    public float minVolumeLevel = 1.0f;
    public RecyclerView drawerRecyclerView;
    /**
     * Playlist index used when the video was not opened from a list but a playlist and currentPath
     * exist; previous and next wrap it around the playlist ends.
     */
    public int playlistPosition = 0;
    public DrawerLayout drawerLayout;
    public SharedPreferences.Editor prefsEditor;

    public MediaMetadataRetriever retriever;
    /**
     * 0 = idle, 1 = last key was volume up, 2 = last key was volume down; set in onKeyDown and
     * reset to 0 when the hide loop stops.
     */
    public int volumeMode = 0;
    /**
     * Replaced by VideoStore.pendingPlaylist when the Intent carries "_videoPosition"; otherwise
     * it stays empty, which turns off list navigation.
     */
    public ArrayList<VideoModel> playlist = new ArrayList<>();

    /**
     * Handles touches on the player view. onTouch feeds each event to the GestureDetector, which
     * calls onScroll, onDoubleTap and onSingleTapConfirmed, and then tracks horizontal drags for
     * seeking through the controller's touch fields. onScroll sets isScrolling, and onTouch reads
     * it on ACTION_UP to fade the volume and brightness overlays.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

        public MotionEvent lastEvent;
        /**
         * True once a vertical volume or brightness swipe has happened in the current gesture. It
         * is cleared when that gesture's ACTION_UP is handled.
         */
        public boolean isScrolling;

        public PlayerGestureListener(VideoPlayerActivity activity) {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (ExoVideoView.DEBUG) {
                String message = "onDown() called with: e = [" + e + "]";
            }

            // Returns the default result of SimpleOnGestureListener. onTouch still returns true on
            // its own, so later events of the gesture keep arriving.
            return super.onDown(e);
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Reads the shared view from VideoStore, so setupPlayer must already have run; a null
            // view throws a NullPointerException.
            ExoVideoView playerView = VideoStore.playerView;
            if (playerView == null) {
                throw null;
            }
            AnimHelper.AnimationType fadeIn = AnimHelper.AnimationType.SCALE_AND_ALPHA;
            int streamMaxVolume = ExoVideoView.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            String cum;
            // Vertical swipes change the volume on the right half and the brightness on the left half.
            if (Math.abs(e2.getY() - e1.getY()) > 40.0f && !(Math.abs(distanceX) > Math.abs(distanceY))
                    && playerView.player.getPlaybackState() != 4) {
                // A visible seek info panel means onTouch is already running a horizontal seek, so
                // vertical adjustments are ignored until it hides.
                if (playerView.controller.seekInfoLayout.getVisibility() != View.VISIBLE) {
                    // Right half adjusts volume and left half adjusts brightness, split at half
                    // the view's width.
                    if (e1.getX() > playerView.viewWidth / 2) {
                        // GestureDetector's distanceY is the previous y minus the current y, so
                        // moving the finger up gives a positive value and raises the bar.
                        playerView.volumeProgress.incrementProgressBy((int) distanceY);
                        float percent = (float) playerView.volumeProgress.getProgress() / playerView.maxProgress;
                        // Maps the bar fraction onto the stream's integer volume steps and
                        // truncates. Example: maximum volume 15 and a fraction of 0.5 give 7.
                        int volume = (int) (streamMaxVolume * percent);
                        ExoVideoView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                        // If the system did not apply the exact value, it is set again with
                        // FLAG_SHOW_UI so the system shows its own volume panel.
                        if (volume != ExoVideoView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                            ExoVideoView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                                    AudioManager.FLAG_SHOW_UI);
                        }
                        int iconRes;
                        // Icon buckets: at or below 0 is off, below 0.25 is mute, below 0.75 is
                        // down, otherwise up. Example: 0.6 shows the "down" icon.
                        if (percent <= 0.0f) {
                            iconRes = R.drawable.ic_volume_off_white_72dp;
                        } else if (percent < 0.25) {
                            iconRes = R.drawable.ic_volume_mute_white_72dp;
                        } else if (percent < 0.75) {
                            iconRes = R.drawable.ic_volume_down_white_72dp;
                        } else {
                            iconRes = R.drawable.ic_volume_up_white_72dp;
                        }
                        // The mute button is reset to its unmuted icon because a swipe sets a real
                        // volume level.
                        ExoVideoPlaybackControlView.muteButton.setImageDrawable(playerView.getResources()
                                .getDrawable(R.drawable.ic_volume_up_white_36dp));
                        playerView.volumeIcon.setImageDrawable(
                                AppCompatResources.getDrawable(playerView.getContext(), iconRes));
                        if (ExoVideoView.volumeLayout.getVisibility() != View.VISIBLE) {
                            AnimHelper.animateIn(ExoVideoView.volumeLayout, fadeIn, true, 200);
                        }
                        // Only one overlay is shown at a time, so the brightness panel is hidden
                        // as soon as volume is adjusted.
                        if (ExoVideoView.brightnessLayout.getVisibility() == View.VISIBLE) {
                            ExoVideoView.brightnessLayout.setVisibility(View.GONE);
                        }
                    } else {
                        playerView.brightnessProgress.incrementProgressBy((int) distanceY);
                        float percent = (float) playerView.brightnessProgress.getProgress() / playerView.maxProgress;
                        Activity activity = (Activity) playerView.getContext();
                        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                        // screenBrightness is a window-only override from 0 to 1, so it does not
                        // change the system brightness setting. Example: a bar at 30 of 100 sets
                        // 0.3.
                        attributes.screenBrightness = percent;
                        activity.getWindow().setAttributes(attributes);
                        int iconRes;
                        // Brightness has no "off" bucket: below 0.25 is low, below 0.75 is medium,
                        // otherwise high.
                        if (percent < 0.25) {
                            iconRes = R.drawable.ic_brightness_low_white_72dp;
                        } else if (percent < 0.75) {
                            iconRes = R.drawable.ic_brightness_medium_white_72dp;
                        } else {
                            iconRes = R.drawable.ic_brightness_high_white_72dp;
                        }
                        playerView.brightnessIcon.setImageDrawable(
                                AppCompatResources.getDrawable(playerView.getContext(), iconRes));
                        if (ExoVideoView.brightnessLayout.getVisibility() != View.VISIBLE) {
                            AnimHelper.animateIn(ExoVideoView.brightnessLayout, fadeIn, true, 200);
                        }
                        if (ExoVideoView.volumeLayout.getVisibility() == View.VISIBLE) {
                            ExoVideoView.volumeLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // Encodes two booleans in one string: the part before the comma is the return
                // value and the part after it becomes isScrolling.
                cum = "true,true";
            } else {
                cum = "false";
            }
            // Only "true,true" (9 characters) is longer than 5, so a vertical swipe returns true
            // and sets isScrolling. "false" returns false and leaves isScrolling unchanged.
            if (cum.length() > 5) {
                isScrolling = Boolean.valueOf(cum.substring(cum.indexOf(",") + 1, cum.length()));
                return Boolean.valueOf(cum.substring(0, cum.indexOf(",")));
            } else {
                return Boolean.valueOf(cum);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            ExoVideoView playerView = VideoStore.playerView;
            if (playerView == null) {
                throw null;
            }
            if (ExoVideoView.DEBUG) {
                String message = "onDoubleTap() called with: e = [" + e + "]rawXy = " + e.getRawX() + ", "
                        + e.getRawY() + ", xy = " + e.getX() + ", " + e.getY();
            }
            // The view is split into thirds. Example: with a width of 1080, taps right of 720 skip
            // ahead, taps left of 360 go back, and the middle toggles play and pause.
            if (e.getX() > playerView.viewWidth * 2 / 3) {
                // Skips 10 s only if that lands before the end. Otherwise it advances to the next
                // item through the same listener the next button uses.
                if (playerView.player.getCurrentPosition() + 10000 < playerView.player.getDuration()) {
                    long position = playerView.player.getCurrentPosition() + 10000;
                    playerView.player.seekTo(position);
                } else {
                    playerView.controller.playbackListener.onNext();
                }
                playerView.showCenterIcon(R.drawable.ic_action_av_fast_forward, true);
            } else if (e.getX() < playerView.viewWidth / 3) {
                SimpleExoPlayer player = playerView.player;
                // Goes back 10 s with no lower bound check on the target position.
                player.seekTo(player.getCurrentPosition() - 10000);
                playerView.showCenterIcon(R.drawable.ic_action_av_fast_rewind, true);
            } else {
                playerView.togglePlayPause();
            }
            return true;
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The first confirmed tap dismisses the gesture tutorial, and the commit makes
            // onCreate keep it hidden on later launches.
            if (gestureLayout.getVisibility() == View.VISIBLE) {
                gestureLayout.setVisibility(View.GONE);
                prefsEditor.putBoolean("gestLay", true);
                prefsEditor.commit();
            }
            // The tap is passed on to the player view's own touch handling after the tutorial
            // check.
            VideoStore.playerView.onTouchEvent(e);
            return true;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            lastEvent = motionEvent;

            // The gesture detector sees every event first, so onScroll can set isScrolling before
            // the ACTION_UP block below reads it.
            gestureDetector.onTouchEvent(motionEvent);

            ExoVideoPlaybackControlView controller = VideoStore.playerView.controller;

            WindowManager windowManager = (WindowManager) controller.getContext().getSystemService(
                    Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);

            // Computed once as the shorter screen side in pixels. It is the basis for the 5%
            // vertical step threshold in ACTION_MOVE.
            if (controller.screenSize == 0) {
                controller.screenSize = Math.min(metrics.widthPixels, metrics.heightPixels);
            }

            float dx = 0, dy = 0;
            // touchX and touchY are -1 between gestures. Then dx and dy stay 0, tan becomes NaN,
            // and every comparison with it is false.
            if (controller.touchX != -1 && controller.touchY != -1) {
                dy = motionEvent.getRawY() - controller.touchY;
                dx = motionEvent.getRawX() - controller.touchX;
            }

            // Ratio of vertical to horizontal travel since the last reference point; above 2 the
            // drag is mostly vertical, steeper than about 63 degrees.
            float tan = Math.abs(dy / dx);
            // Horizontal travel in inches multiplied by 2.54, which gives centimetres. Example:
            // 200 px at xdpi 400 is 0.5 in, giving 1.27. The sign gives the seek direction.
            float inches = (motionEvent.getRawX() - controller.touchX) / metrics.xdpi * 2.54f;
            float inches2 = Math.abs(controller.touchStartY - motionEvent.getRawY()) / metrics.xdpi;
            // Vertical drift from the start point in inches becomes a factor of at least 1.
            // Example: 0 in gives 1 and 1 in gives 3; it is rounded and passed as doSeekTouch's
            // first argument.
            float unzoom = Math.max(1.0f, (inches2 + 0.5f) * 2);

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch starts in mode 0 and records both the reference point and the
                    // fixed start y used for the drift factor.
                    controller.touchMode = 0;
                    controller.touchX = motionEvent.getRawX();
                    controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                    controller.touchY = controller.touchStartY = motionEvent.getRawY();

                    break;
                case MotionEvent.ACTION_UP:
                    // Mode 3 is the seek mode set by doSeekTouch; the final call with true
                    // completes the seek on release.
                    if (controller.touchMode == 3) {
                        controller.doSeekTouch(Math.round(unzoom), inches, true);
                    }
                    // Any mode other than 0 means the seek panel may be showing, so it is faded
                    // out.
                    if (controller.touchMode != 0) {
                        controller.seekInfoLayout.startAnimation(AnimationUtils.loadAnimation(controller.getContext(),
                                android.R.anim.fade_out));
                        controller.seekInfoLayout.setVisibility(View.GONE);
                    }
                    // Resets to the -1 sentinel so the next gesture's dx and dy start from 0.
                    controller.touchX = -1;
                    controller.touchY = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A steep drag outside seek mode only moves the reference point, once the
                    // vertical step reaches 5% of screenSize. Example: with a shorter side of 1080
                    // px, that is 54 px.
                    if (controller.touchMode != 3 && tan > 2.0) {
                        if (Math.abs(dy / controller.screenSize) >= 0.05) {
                            controller.touchX = motionEvent.getRawX();
                            controller.touchY = motionEvent.getRawY();
                            int width_to_check = metrics.widthPixels * 4 / 7;
                            int height_to_check = metrics.widthPixels * 3 / 7;
                        }
                    } else {
                        // Any other drag, including every move once mode 3 is set, updates the
                        // seek preview without completing it.
                        controller.doSeekTouch(Math.round(unzoom), inches, false);
                    }
                    break;
            }
            // Cleanup after a volume or brightness swipe: overlays fade and the controller hides
            // if it is showing while playback is ready (state 3).
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (isScrolling) {
                    isScrolling = false;
                    ExoVideoView b1 = VideoStore.playerView;
                    if (b1 == null) {
                        throw null;
                    }

                    AnimHelper.AnimationType fadeOut = AnimHelper.AnimationType.SCALE_AND_ALPHA;
                    if (ExoVideoView.volumeLayout.getVisibility() == View.VISIBLE) {
                        AnimHelper.animateOut(ExoVideoView.volumeLayout, fadeOut, false, 200, 200);
                    }
                    if (ExoVideoView.brightnessLayout.getVisibility() == View.VISIBLE) {
                        AnimHelper.animateOut(ExoVideoView.brightnessLayout, fadeOut, false, 200, 200);
                    }
                    if (b1.controller.isControllerShowing() && b1.player.getPlaybackState() == 3) {
                        b1.controller.hideController();
                    }
                }
            }

            // Always consumes the event so the view keeps receiving the rest of the gesture.
            return true;

        }
    }

    @SuppressLint("WrongConstant")
    public final void setupPlayer(Bundle savedInstanceState) {
        // Must run before any callback below, because they and the gesture listener read
        // VideoStore.playerView. The index is reset to 0 and overwritten later if the Intent
        // supplies a position.
        VideoStore.playerView = playerView;
        VideoStore.currentIndex = 0;

        // The playlist drawer can be pulled only in landscape; in portrait onPlaylist uses a
        // bottom sheet instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        playerView.setBackListener(new ExoVideoPlaybackControlView.BackListener() {
            @Override
            public boolean onBackClick(View view, boolean isAvailable) {
                // When the controller reports the back action as available, this finishes the
                // screen and then shows the exit dialog with callbacks that do nothing; false is
                // returned either way.
                if (isAvailable) {
                    finish();
                    AppUtils.showExitDialog(VideoPlayerActivity.this, new ExitDialogCallback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                return false;
            }
        });
        playerView.setOrientationListener(new ExoVideoPlaybackControlView.OrientationListener() {
        });
        playerView.setFullScreenListener(new ExoVideoPlaybackControlView.BackListener() {
            @Override
            public boolean onBackClick(View view, boolean isAvailable) {
                return false;
            }
        });
        playerView.setExoPlayerCallbacks(new ExoVideoPlaybackControlView.PlaybackControlListener() {

            @Override
            public void onPlayPause() {

                VideoStore.playerView.togglePlayPause();

            }

            @Override
            public void onNoop() {

            }

            @Override
            public void onEqualizer() {

                // Opening the equalizer covers this screen, so stopped is set to keep
                // onPause/onStop from pausing playback; onStart and onResume clear it on return.
                stopped = Boolean.valueOf(true);

                EqualiActivity equaliActivity = new EqualiActivity();
                EqualiActivity.equalizerListener = new EqualiActivity.EqualizerListener() {
                };

                VideoPlayerActivity.this.startActivity(new Intent(VideoPlayerActivity.this, EqualiActivity.class));
            }

            @SuppressLint({"WrongConstant", "ShowToast"})
            @Override
            public void onPopup() {
                // Copies the shared index first because the list sheet or another screen may have
                // moved it.
                currentIndex = VideoStore.currentIndex;
                if (VideoPlayerActivity.currentPath != null) {
                    boolean ok = true;
                    int sdk = Build.VERSION.SDK_INT;
                    // From Android 6.0 on, drawing over other apps needs the user to grant overlay
                    // access. When it is missing, the settings screen opens and this tap shows a
                    // toast instead of a popup.
                    if (sdk >= Build.VERSION_CODES.M) {
                        ok = Settings.canDrawOverlays(VideoPlayerActivity.this);
                        if (!ok) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                    if (!ok) {
                        Toast toast = Toast.makeText(VideoPlayerActivity.this, "This Permission is needed to open popup", Toast.LENGTH_LONG);
                        // A custom toast view may not exist, so the message is centred only when
                        // the standard message TextView is found.
                        TextView v = toast.getView() != null
                                ? (TextView) toast.getView().findViewById(android.R.id.message) : null;

                        if (v != null) {
                            v.setGravity(Gravity.CENTER);
                        }
                        toast.show();
                    } else {
                        playBack bounceService = new playBack(VideoPlayerActivity.this);
                        Intent intent = new Intent(VideoPlayerActivity.this, playBack.class);
                        // When the popup service is already running, the new index and playlist
                        // are set on a newly built playBack object. The file at that index is
                        // played through VideoStore.player, the notification is refreshed, and
                        // this screen stays open.
                        if (isServiceRunning(playBack.class, VideoPlayerActivity.this)) {
                            bounceService.currentIndex = currentIndex;
                            bounceService.playlist = playlist;
                            VideoStore.currentIndex = currentIndex;
                            bounceService.currentFile = new File(bounceService.playlist.get(
                                    bounceService.currentIndex).path);
                            if (bounceService.currentFile.exists()) {
                                final ParcelableEntry newE = new ParcelableEntry(
                                        String.valueOf(Uri.fromFile(bounceService.currentFile)));
                                newE.label = bounceService.playlist.get(bounceService.currentIndex).title;

                                VideoStore.player.play(newE);
                                bounceService.updateNotification();
                            }

                            VideoStore.pendingPlaylist = playlist;
                        } else {
                            // Picks the start position for the service. A list index comes first,
                            // then the playlist position, and otherwise -1 with the raw URI so the
                            // service can play a single stream.
                            if (fromList == true) {
                                intent.putExtra("pos", currentIndex);
                            } else if (VideoPlayerActivity.currentPath != null && !playlist.isEmpty()) {
                                intent.putExtra("pos", playlistPosition);
                            } else {
                                intent.putExtra("pos", -1);
                                intent.putExtra("uri", uri.toString());
                            }
                            VideoStore.pendingPlaylist = playlist;
                            // seek and timetoseek let the popup resume at the current position
                            // instead of restarting the video.
                            intent.putExtra("seek", true);
                            intent.putExtra("timetoseek", playerView.getCurrentPos());
                            // From Android 8.0 on, a service started while the app may go to the
                            // background must be started as a foreground service. In both branches
                            // this screen then finishes, so only the popup plays.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(intent);
                                finish();
                            }else{
                                startService(intent);
                                finish();
                            }
                        }
                    }
                } else {
                    Toast.makeText(VideoPlayerActivity.this, "Popup not supported for this video", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSpeed() {

                final ExoVideoPlaybackControlView controller = playerView.getController();
                // The dialog opens with the controller's current speed and pitch. New values are
                // applied only while the controller still has a player.
                new PlaybackParamsDialog(controller.getPlaybackSpeed(),
                        controller.getPlaybackPitch(), false,
                        VideoPlayerActivity.this,
                        new PlaybackParamsDialog.ParamsListener() {

                            @Override
                            public void onParamsSet(float speed,
                                                    float pitch, boolean mapSkipSilence) {
                                if (controller.player != null) {
                                    controller.setPlaybackParams(speed, pitch);
                                }
                            }
                        }).show();

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onBackground() {
                currentIndex = VideoStore.currentIndex;
                if (VideoPlayerActivity.currentPath != null) {
                    // The button toggles a stored flag. If the flag is already on, it is cleared
                    // and nothing else happens; otherwise it is set and playback is handed to
                    // BackgroundPlay.
                    if (prefs.getBoolean("backgroundFlag", false) == true) {
                        prefsEditor.putBoolean("backgroundFlag", false);
                        prefsEditor.commit();
                    } else {
                        prefsEditor.putBoolean("backgroundFlag", true);
                        prefsEditor.commit();
                        BackgroundPlay bgService = new BackgroundPlay(VideoPlayerActivity.this);
                        Intent intent = new Intent(VideoPlayerActivity.this, BackgroundPlay.class);
                        // A running background service gets the new index and playlist through
                        // playAt. A stopped one is started with the same pos, seek and timetoseek
                        // extras the popup uses.
                        if (isServiceRunning(BackgroundPlay.class, VideoPlayerActivity.this)) {
                            bgService.playAt(currentIndex, playlist);
                            VideoStore.pendingPlaylist = playlist;
                        } else {
                            if (fromList == true) {
                                intent.putExtra("pos", currentIndex);
                            } else if (VideoPlayerActivity.currentPath != null && !playlist.isEmpty()) {
                                intent.putExtra("pos", playlistPosition);
                            } else {
                                intent.putExtra("pos", -1);
                                intent.putExtra("uri", uri.toString());
                            }
                            VideoStore.pendingPlaylist = playlist;
                            intent.putExtra("seek", true);
                            intent.putExtra("timetoseek", playerView.getCurrentPos());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(intent);
                                finish();
                            }else{
                                startService(intent);
                                finish();
                            }
                        }
                    }
                } else {
                    Toast.makeText(VideoPlayerActivity.this, "Background play not supported for this video", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTrackSelect() {

                // hasSupportedGroup guards against opening an empty dialog. isTrackDialogShown is
                // cleared only by the dismiss listener.
                if (!isTrackDialogShown
                        && TrackSelectionDialog.hasSupportedGroup(playerView.trackSelector)) {
                    isTrackDialogShown = true;

                    final DefaultTrackSelector trackSelector = playerView.trackSelector;

                    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            isTrackDialogShown = false;
                        }
                    };
                    // checkNotNull throws when the selector has no mapped track info yet, for
                    // example before tracks are known.
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                            Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
                    TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
                    DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
                    // The lambda captures the parameters and mapped info as they were when the
                    // dialog opened, and applyTrackSelection uses them when the user confirms.
                    DialogInterface.OnClickListener trackSelectionListener = (dialog, which) -> TrackSelectionDialog.applyTrackSelection(parameters, mappedTrackInfo, trackSelectionDialog, trackSelector, dialog, which);
                    trackSelectionDialog.titleId = R.string.track_selection_title;
                    trackSelectionDialog.onClickListener = trackSelectionListener;
                    trackSelectionDialog.onDismissListener = dismissListener;
                    // One tab per supported renderer. Each tab starts with that renderer's
                    // disabled state and any existing override as a single-item list, or an empty
                    // list when none exists.
                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        if (TrackSelectionDialog.isGroupSupported(
                                mappedTrackInfo, i)) {
                            int trackType = mappedTrackInfo.getRendererType(i);
                            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(i);
                            boolean isDisabled = parameters.getRendererDisabled(i);
                            DefaultTrackSelector.SelectionOverride selectionOverride =
                                    parameters.getSelectionOverride(i, trackGroupArray);
                            TrackSelectionDialog.TrackSelectionFragment trackSelectionFragment =
                                    new TrackSelectionDialog.TrackSelectionFragment();
                            trackSelectionFragment.mappedTrackInfo = mappedTrackInfo;
                            trackSelectionFragment.rendererIndex = i;
                            trackSelectionFragment.disabled = isDisabled;
                            trackSelectionFragment.trackGroups =
                                    selectionOverride == null
                                            ? Collections.emptyList() : Collections.singletonList(selectionOverride);

                            trackSelectionFragment.allowAdaptiveSelections = true;
                            trackSelectionFragment.allowMultipleOverrides = false;
                            trackSelectionDialog.tabFragments.put(i, trackSelectionFragment);
                            trackSelectionDialog.tabTrackTypes.add(trackType);
                        }
                    }
                    trackSelectionDialog.show(VideoPlayerActivity.this.getSupportFragmentManager(), /* tag= */ null);
                }
            }

            @Override
            public void onPrevious() {

                // In list mode the shared index steps back and wraps. Example: with 5 items, index
                // 0 becomes -1 and then 4.
                if (fromList == true) {
                    currentIndex = VideoStore.currentIndex;
                    currentIndex--;
                    VideoStore.currentIndex = currentIndex;
                    if (currentIndex < 0) currentIndex = playlist.size() - 1;
                    VideoStore.currentIndex = currentIndex;
                    String path = playlist.get(currentIndex).path;
                    File file = new File(path);
                    if (file.exists()) {
                        // Only list playback is written to history; a broadcast tells any open
                        // history screen to reload.
                        final VideoDatabase db = new VideoDatabase(VideoPlayerActivity.this);
                        final VideoModel video = playlist.get(currentIndex);
                        db.saveHistory(video);
                        db.close();

                        String historyAction = AppConstants.refreshHistoryAction;
                        /* Broadcasting the refresh action for the history list. */
                        sendBroadcast(new Intent("refresh_history_data"));

                        final ParcelableEntry newE = new ParcelableEntry(String.valueOf(Uri.fromFile(file)));
                        newE.label = playlist.get(currentIndex).title;

                        playerView.play(newE);
                        ((SeekBarPreview) playerView.findViewById(R.id.exo_seek_preview)).cardView.setVisibility(View.GONE);
                    } else {
                        // A missing file ends the screen instead of skipping to the next entry.
                        Toast.makeText(VideoPlayerActivity.this, "File not found.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {

                    // Without a list launch, navigation needs a playlist. It uses playlistPosition
                    // seeded from the shared index, wraps the same way and records no history.
                    if (VideoPlayerActivity.currentPath != null && !playlist.isEmpty()) {
                        playlistPosition = VideoStore.currentIndex;
                        playlistPosition--;
                        if (playlistPosition < 0) playlistPosition = playlist.size() - 1;
                        VideoStore.currentIndex = playlistPosition;
                        String path = playlist.get(playlistPosition).path;
                        File file = new File(path);
                        if (file.exists()) {
                            final ParcelableEntry newE = new ParcelableEntry(
                                    String.valueOf(Uri.fromFile(file)));
                            newE.label = playlist.get(playlistPosition).title;

                            playerView.play(newE);
                        } else {
                            Toast.makeText(VideoPlayerActivity.this, "File not found.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(VideoPlayerActivity.this, "No song", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onPlaylist() {
                // Published so the playlist sheet and the popup code can start items on this
                // player through VideoStore.player.
                VideoStore.player = playerView;

                // List launches always use the bottom sheet. Other playlists use the drawer in
                // landscape, which opens or closes on each tap, and the sheet in portrait.
                if (fromList == true) {
                    VideoListBottomSheet bottomSheetDialog = new VideoListBottomSheet();
                    bottomSheetDialog.show(getSupportFragmentManager(), bottomSheetDialog.getTag());
                } else {
                    if (VideoPlayerActivity.currentPath != null && !playlist.isEmpty()) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                                drawerLayout.openDrawer(Gravity.START);
                            } else {
                                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                                    drawerLayout.closeDrawer(Gravity.START);
                                }
                            }
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            VideoListBottomSheet bottomSheetDialog = new VideoListBottomSheet();
                            bottomSheetDialog.show(getSupportFragmentManager(), bottomSheetDialog.getTag());
                        }

                    } else {

                        Toast.makeText(VideoPlayerActivity.this, "No song", Toast.LENGTH_SHORT).show();

                    }
                }

            }

            @Override
            public void onNext() {

                if (fromList == true) {
                    currentIndex = VideoStore.currentIndex;
                    currentIndex++;
                    VideoStore.currentIndex = currentIndex;
                    // Wraps past the end back to 0. Example: with 5 items, index 4 becomes 5 and
                    // then 0.
                    if (currentIndex >= playlist.size()) currentIndex = 0;
                    VideoStore.currentIndex = currentIndex;
                    final File file = new File(playlist.get(currentIndex).path);
                    if (file.exists()) {
                        final VideoDatabase db = new VideoDatabase(VideoPlayerActivity.this);
                        final VideoModel video = playlist.get(currentIndex);
                        db.saveHistory(video);
                        db.close();

                        final ParcelableEntry newE = new ParcelableEntry(String.valueOf(Uri.fromFile(file)));
                        newE.label = playlist.get(currentIndex).title;

                        playerView.play(newE);
                        ((SeekBarPreview) playerView.findViewById(R.id.exo_seek_preview)).cardView.setVisibility(View.GONE);


                    } else {
                        Toast.makeText(VideoPlayerActivity.this, "File not found.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {

                    if (VideoPlayerActivity.currentPath != null && !playlist.isEmpty()) {
                        playlistPosition = VideoStore.currentIndex;
                        playlistPosition++;
                        if (playlistPosition >= playlist.size()) playlistPosition = 0;
                        VideoStore.currentIndex = playlistPosition;
                        final File file = new File(playlist.get(playlistPosition).path);
                        if (file.exists()) {
                            final ParcelableEntry newE = new ParcelableEntry(String.valueOf(Uri.fromFile(file)));
                            newE.label = playlist.get(playlistPosition).title;

                            playerView.play(newE);
                        } else {
                            Toast.makeText(VideoPlayerActivity.this, "File not found.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {

                        // With no playlist, the progress text is split at its first "/". When the
                        // two halves are equal, as at the end of the video, the screen closes;
                        // otherwise a toast says there is nothing next.
                        String le = VideoStore.playerView.getProgressText();
                        int x = le.indexOf("/");
                        if (le.substring(0, x).equals(le.substring(x + 1, le.length()))) {
                            VideoPlayerActivity.this.finish();
                        } else {
                            Toast.makeText(VideoPlayerActivity.this, "No song", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            }

            @Override
            public void onResumeBackground() {
                // Does the same handoff as startBackgroundPlayback, but only while the background
                // flag is on.
                if (prefs.getBoolean("backgroundFlag", false) == true) {
                    BackgroundPlay bgService = new BackgroundPlay(VideoPlayerActivity.this);
                    Intent intent = new Intent(VideoPlayerActivity.this, BackgroundPlay.class);
                    if (isServiceRunning(BackgroundPlay.class, VideoPlayerActivity.this)) {
                        bgService.playAt(currentIndex, playlist);
                        VideoStore.pendingPlaylist = playlist;
                    } else {
                        if (fromList == true) {
                            intent.putExtra("pos", currentIndex);
                        } else if (VideoPlayerActivity.currentPath != null && !playlist.isEmpty()) {
                            intent.putExtra("pos", playlistPosition);
                        } else {
                            intent.putExtra("pos", -1);
                            intent.putExtra("uri", uri.toString());
                        }
                        VideoStore.pendingPlaylist = playlist;
                        intent.putExtra("seek", true);
                        intent.putExtra("timetoseek", playerView.getCurrentPos());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent);
                            finish();
                        }else{
                            startService(intent);
                            finish();
                        }
                    }
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onResizeToggle() {

                // Each tap moves to the next resize mode in the cycle 0, 4, 1, 2, 3 and then back
                // to 0. Example: mode 2 becomes 3, and 3 becomes 0. Values outside 0 to 4 change
                // nothing.
                switch (SuperAspectRatioFrameLayout.getResizeMode()) {
                    case 0:
                        playerView.setResizeMode(4);
                        break;
                    case 1:
                        playerView.setResizeMode(2);
                        break;
                    case 2:
                        playerView.setResizeMode(3);
                        break;
                    case 3:
                        playerView.setResizeMode(0);
                        break;
                    case 4:
                        playerView.setResizeMode(1);
                        break;
                }
            }

        });

        // A "link" launch plays the "url" extra directly, uses the URL as the label and starts at
        // once, skipping every playlist and file check below.
        if (getIntent().getBooleanExtra("link", false)) {
            final ParcelableEntry newE = new ParcelableEntry(getIntent().getStringExtra("url"));
            Toast.makeText(getApplicationContext(), getIntent().getStringExtra("url"), Toast.LENGTH_LONG).show();
            newE.label = getIntent().getStringExtra("url");

            playerView.play(newE);

            playerView.getPlayer().setPlayWhenReady(true);
        } else {
            if (getIntent().getExtras() != null) {
                // A "_videoPosition" extra marks a launch with a playlist. The list itself comes
                // from VideoStore.pendingPlaylist, so the caller must fill that before starting
                // this screen.
                if (getIntent().getIntExtra("_videoPosition", -1) != -1) {

                    currentIndex = getIntent().getIntExtra("_videoPosition", 0);
                    fromList = getIntent().getBooleanExtra("flag", false);
                    seekRequested = getIntent().getBooleanExtra("seek", false);
                    seekTime = getIntent().getLongExtra("timetoseek", 0);
                    try {
                        isBackPlay = getIntent().getBooleanExtra("isBackPlay", false);
                        isMutePlay = getIntent().getBooleanExtra("isMutePlay", false);
                    } catch (Exception e) {
                    }

                    playlist = VideoStore.pendingPlaylist;
                    VideoStore.currentIndex = currentIndex;
                    // The same shared list is shown in the landscape drawer.
                    drawerRecyclerView = findViewById(R.id.drawerRecyclerView);
                    drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    drawerRecyclerView.setAdapter(new VideoAdapter(this, playlist));

                } else {
                    // Without a position, the only source is an optional "uri" extra, which the
                    // services send back along with pos -1.
                    fromList = getIntent().getBooleanExtra("flag", false);
                    seekRequested = getIntent().getBooleanExtra("seek", false);
                    seekTime = getIntent().getLongExtra("timetoseek", 0);
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        if (bundle.containsKey("uri")) {
                            uri = Uri.parse((getIntent().getStringExtra("uri")));
                        }
                    }
                }
            }
            // On recreation from saved state, the listeners are rewired but playback is not
            // started again.
            if (savedInstanceState != null) {
                return;
            }
            if (fromList == true) {
                // Reading the playlist at currentIndex throws if pendingPlaylist is empty or the
                // index is out of range.
                currentPath = playlist.get(currentIndex).path;
                retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(currentPath);
                } catch (RuntimeException e) {
                    // Missing files are handled by the check below.
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                    }
                }
                currentFile = new File(currentPath);
                if (!currentFile.exists()) {
                    Toast.makeText(VideoPlayerActivity.this, "File not found.", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ConnectivityManager connectivityManager = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    // Both branches start playback the same way; the mute and background launch
                    // options follow either.
                    if ((mobileInfo != null && mobileInfo.getState() ==
                            NetworkInfo.State.CONNECTED) ||
                            (wifiInfo != null && wifiInfo.getState() ==
                                    NetworkInfo.State.CONNECTED)) {

                        final ParcelableEntry newE = new ParcelableEntry(String.valueOf(Uri.fromFile(currentFile)));
                        newE.label = playlist.get(currentIndex).title;

                        // Services returning playback pass seek and timetoseek, so the video
                        // resumes at that position.
                        if (seekRequested) {
                            getIntent().getExtras();
                            playerView.playWithSeek(newE, seekTime);
                        } else {
                            playerView.play(newE);
                        }

                    } else {
                        final ParcelableEntry newE = new ParcelableEntry(String.valueOf(Uri.fromFile(currentFile)));
                        newE.label = playlist.get(currentIndex).title;

                        if (seekRequested) {
                            getIntent().getExtras();
                            playerView.playWithSeek(newE, seekTime);
                        } else {
                            playerView.play(newE);
                        }
                    }
                    // The mute and background launch options act by clicking the controller's own
                    // buttons after playback starts, so they follow the same path as a user tap.
                    if (isMutePlay) {
                        playerView.getController();
                        ExoVideoPlaybackControlView.muteButton.performClick();
                    }
                    if (isBackPlay) {
                        playerView.getController();
                        ExoVideoPlaybackControlView.backgroundButton.performClick();
                    }
                }
            } else {
                // A new direct open stops any running background service so two players do not
                // play at once.
                new BackgroundPlay(VideoPlayerActivity.this);
                Intent intent = new Intent(VideoPlayerActivity.this, BackgroundPlay.class);
                if (isServiceRunning(BackgroundPlay.class, VideoPlayerActivity.this)) {
                    stopService(intent);
                }
                String uriExtra = getIntent().getStringExtra("uri");
                String uriString = String.valueOf(uri);
                // No "uri" extra means an external open whose target is in the Intent data, so any
                // running popup is stopped as well.
                if (uriExtra == null) {
                    new playBack(this);
                    Intent intent2 = new Intent(this, playBack.class);
                    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    // Stops the popup; its onDestroy releases the player, removes the window and
                    // clears the shared references.
                    if (isServiceRunning(playBack.class, this)) {
                        if (isServiceRunning(playBack.class, this)) {
                            stopService(intent2);
                        }
                    }
                    uri = getIntent().getData();
                    Pattern pattern = Pattern.compile( "(file:\\/\\/)(.*)" );
                    Matcher matcher = pattern.matcher(String.valueOf(uri).replace("%20", " "));
                    String path;
                    if(matcher.matches()){
                        currentFile = new File(matcher.group( 2 ));
                    }else {
                        if (DocumentsContract.isDocumentUri(this, uri)) {
                            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                                final String docId = DocumentsContract.getDocumentId(uri);
                                // External storage document ids have the form "volume:relative
                                // path". Example: "primary:Movies/a.mp4" becomes the external
                                // storage directory plus "/Movies/a.mp4"; any other volume gives
                                // null.
                                final String[] split = docId.split(":");
                                final String type = split[0];
                                if ("primary".equalsIgnoreCase(type)) {
                                    path = new StringBuilder().append(Environment
                                            .getExternalStorageDirectory())
                                            .append("/").append(split[1]).toString();
                                } else path = null;
                            } else if ("com.android.providers.downloads.documents"
                                    .equals(uri.getAuthority())) {
                                final String id = DocumentsContract.getDocumentId(uri);
                                try {
                                    // Download ids are parsed as numbers. A non-numeric id throws
                                    // NumberFormatException and leaves the path null.
                                    final Uri contentUri = ContentUris.withAppendedId(
                                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                                    path = AppUtils.getDataColumn(this, contentUri, null, null);
                                } catch (NumberFormatException e) {
                                    path = null;
                                }
                            } else if ("com.android.providers.media.documents"
                                    .equals(uri.getAuthority())) {
                                final String docId = DocumentsContract
                                        .getDocumentId(uri);
                                // Media document ids have the form "type:row id". Example:
                                // "video:42" looks up row _id 42 in the video table through
                                // AppUtils.getDataColumn. An unknown type leaves contentUri null.
                                final String[] split = docId.split(":");
                                final String type = split[0];
                                Uri contentUri = null;
                                if ("image".equals(type)) {
                                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                } else if ("video".equals(type)) {
                                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                } else if ("audio".equals(type)) {
                                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                }
                                path = AppUtils.getDataColumn(this, contentUri, "_id=?", new String[]{split[1]});
                            } else {
                                path = null;
                            }
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                            if ("com.google.android.apps.photos.content".equals(uri
                                    .getAuthority())) {
                                path = uri.getLastPathSegment();
                            } else {
                                path = AppUtils.getDataColumn(this, uri, null, null);
                            }
                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            path = uri.getPath();
                        } else {
                            path = null;
                        }

                        // The resolved path may be null. In that case currentFile wraps the whole
                        // URI string and is used only for its name as the label.
                        currentPath = path;

                        if (currentPath != null) {
                            currentFile = new File(currentPath);
                        } else {
                            currentFile = new File(uri.toString());
                        }
                    }

                    VideoStore.playerView.setPathBool(true);

                    // Playback always uses the original URI; the resolved path only supplies the
                    // label and currentPath.
                    final ParcelableEntry newE = new ParcelableEntry(String.valueOf(uri));
                    newE.label = currentFile.getName();
                    playerView.playWithSeek(newE, 0);

                } else if (uriExtra.equals(uriString)) {
                    File y = new File(uri.toString());
                    final ParcelableEntry newE = new ParcelableEntry(String.valueOf(uri));
                    newE.label = y.getName();
                    if (seekRequested) {
                        getIntent().getExtras();
                        VideoStore.playerView.playWithSeek(newE, seekTime);
                    } else {
                        VideoStore.playerView.playWithSeek(newE, 0);
                    }
                }
            }
        }
    }

    /**
     * Called when the user leaves through back. It hands playback to BackgroundPlay only while the
     * flag set by the background button is on, and closes this screen once a new service starts.
     */
    public final void startBackgroundPlayback() {
        if (prefs.getBoolean("backgroundFlag", false) == true) {
            BackgroundPlay bgService = new BackgroundPlay(VideoPlayerActivity.this);
            Intent intent = new Intent(VideoPlayerActivity.this, BackgroundPlay.class);
            if (isServiceRunning(BackgroundPlay.class, VideoPlayerActivity.this)) {
                bgService.playAt(currentIndex, playlist);
                VideoStore.pendingPlaylist = playlist;
            } else {
                // Same position choice as the popup handoff: list index, then playlist position,
                // then -1 with the URI.
                if (fromList == true) {
                    intent.putExtra("pos", currentIndex);
                } else if (VideoPlayerActivity.currentPath != null && !playlist.isEmpty()) {
                    intent.putExtra("pos", playlistPosition);
                } else {
                    intent.putExtra("pos", -1);
                    intent.putExtra("uri", uri.toString());
                }
                VideoStore.pendingPlaylist = playlist;
                intent.putExtra("seek", true);
                intent.putExtra("timetoseek", playerView.getCurrentPos());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                    finish();
                    // Returns early so the plain startService call below runs only before Android
                    // 8.0.
                    return;
                }
                startService(intent);
                finish();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final boolean isServiceRunning(Class<?> serviceClass, Context ctx) {

        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        // Scans all running services for one whose class name matches. From Android 8.0 on, the
        // platform returns only the caller's own services, which covers the services checked here.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (serviceClass.getName().equals(service.service.getClassName())) {

                Log.i("isMyServiceRunning?", true + "");

                return true;

            }

        }

        Log.i("isMyServiceRunning?", false + "");

        return false;

    }

    @Override
    public void onBackPressed() {
        // super finishes the screen before the handoff, so the service is started while this
        // screen is closing.
        super.onBackPressed();
        startBackgroundPlayback();
    }

    @SuppressLint("ClickableViewAccessibility,WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        savedState = savedInstanceState;
        playerView = findViewById(R.id.videoView);
        gestureLayout = (LinearLayout) findViewById(R.id.gestLay);
        PreferenceManager.getDefaultSharedPreferences(this);
        prefs = getSharedPreferences("share", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The background flag is reset on every creation, so background handoff on back happens
        // only after the background button is pressed during this visit.
        prefsEditor.putBoolean("backgroundFlag", false);
        prefsEditor.commit();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The gesture tutorial stays visible until onSingleTapConfirmed has stored "gestLay".
        if (prefs.getBoolean("gestLay", false) == true) {
            gestureLayout.setVisibility(View.GONE);
        } else {
            gestureLayout.setVisibility(View.VISIBLE);
        }
        final String[] unsafePermissions = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        boolean hasPermissions = true;
        // Runtime checks exist only from Android 6.0; on older versions hasPermissions stays true
        // and the player is set up at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            for (String permission :
                    unsafePermissions) {

                if (ContextCompat.checkSelfPermission(
                        this, permission) !=
                        PackageManager.PERMISSION_GRANTED) {

                    hasPermissions = false;

                }

            }

        }

        if (hasPermissions) {

            setupPlayer(savedState);

        } else {

            // Request code 100 is matched in onRequestPermissionsResult, which then calls
            // setupPlayer or finishes.
            ActivityCompat.requestPermissions(this, unsafePermissions, 100);
        }
        // The touch listener is attached even while permissions are pending; its callbacks read
        // VideoStore.playerView, which setupPlayer sets.
        PlayerGestureListener listener = new PlayerGestureListener(this);
        this.gestureDetector = new GestureDetector(this, listener);
        this.playerView.setOnTouchListener(listener);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player view's resources are freed when the screen is destroyed, after
        // super.onDestroy.
        playerView.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Marks the key direction and starts the one-second hide loop only if it is not
                // already running, so repeated presses keep a single loop.
                volumeMode = 1;
                if (handler == null) {
                    handler = new Handler();
                    handler.postDelayed(hideVolumeRunnable, 1000);
                }

                playerView.showVolumeProgress();

                // FLAG_REMOVE_SOUND_AND_VIBRATE without FLAG_SHOW_UI changes the volume without a
                // system panel; this screen's own bar is shown instead.
                ExoVideoView.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                // Mirrors the system volume onto the bar. Example: volume 7 of 15 with a bar
                // maximum of 100 gives 46 after truncation, so volumeLevel becomes 0.46.
                playerView.getVolumeprgrs().setProgress(((int) (((float) ExoVideoView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) ExoVideoView.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * (float) playerView.getVolumeprgrs().getMax())));
                volumeLevel = (float) playerView.getVolumeprgrs().getProgress() / (float) playerView.getVolumeprgrs().getMax();
                // Returning true consumes the key so the system does not apply a second volume
                // step.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeMode = 2;
                if (this.handler == null) {
                    this.handler = new Handler();
                    this.handler.postDelayed(this.hideVolumeRunnable, 1000);
                }
                this.playerView.showVolumeProgress();

                ExoVideoView.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                playerView.getVolumeprgrs().setProgress(((int) (((float) ExoVideoView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) ExoVideoView.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * (float) playerView.getVolumeprgrs().getMax())));
                volumeLevel = (float) this.playerView.getVolumeprgrs().getProgress() / (float) this.playerView.getVolumeprgrs().getMax();
                return true;
            case KeyEvent.KEYCODE_BACK:
                ExoVideoPlaybackControlView controller = playerView.controller;
                // In portrait, back closes the screen and may hand off to background play. In
                // landscape it switches orientation instead, through the listener when one is set.
                if (controller != null && controller.portrait) {
                    finish();
                    startBackgroundPlayback();
                    return false;
                } else if (controller != null) {
                    if (controller.orientationListener == null) {
                        controller.setPortrait(!controller.portrait);
                    } else {
                        controller.changeOrientation(controller.portrait ? 1 : 0);
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Up to Android 6.0 playback pauses in onPause. Later versions pause in onStop, because a
        // paused screen can still be visible in multi-window mode.
        if (Build.VERSION.SDK_INT <= 23 && !stopped) {
            playerView.pause();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {

            case 100:

                if (grantResults.length > 0) {

                    // Used as a flag: it becomes null if any result is a denial, and then the
                    // screen finishes.
                    Integer permissionCheck = 1;

                    for (int result : grantResults)

                        if (result == PackageManager.PERMISSION_DENIED)

                            permissionCheck = null;


                    if (permissionCheck != null)

                        setupPlayer(savedState);

                    else

                        finish();

                } else {
                    // An empty result array means the request was interrupted, so the count shown
                    // is 0 and the screen stays open without a player.
                    Toast.makeText(VideoPlayerActivity.this, "Permissions Not Granted " + grantResults.length, Toast.LENGTH_LONG).show();
                }

                break;
            default:

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                break;

        }

    }

    @Override
    public void onResume() {

        super.onResume();
        stopped = false;

        if (Build.VERSION.SDK_INT <= 23) {
            // Resumes in onResume only up to Android 6.0, matching onPause; onStart handles later
            // versions.
            playerView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the equalizer guard when the screen becomes visible again.
        stopped = false;
        if (Build.VERSION.SDK_INT > 23) {
            playerView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 23 && !stopped) {
            playerView.pause();
        }
        // The list item's position is kept in history's last_resume, so its next open resumes here.
        if (fromList && VideoStore.currentIndex >= 0 && VideoStore.currentIndex < playlist.size()) {
            new VideoDatabase(this).updateLastResume(playlist.get(VideoStore.currentIndex).videoId,
                    String.valueOf(playerView.getCurrentPos()));
        }
    }

    @SuppressLint("WrongConstant")
    public void slideToBottom(View view) {
        // Slides the view down by its own height over 500 ms. fillAfter keeps the end position,
        // and visibility changes at once rather than after the animation.
        TranslateAnimation animate = new TranslateAnimation(0,
                0,
                0,
                view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public void slideToLeft(View view) {
        // Moves the view left by its full width while marking it visible; the other slide helpers
        // follow the same pattern.
        TranslateAnimation animate = new TranslateAnimation(0,-view.getWidth(),0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    @SuppressLint("WrongConstant")
    public void slideToRight(View view) {
        TranslateAnimation animate = new TranslateAnimation(0,view.getWidth(),0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public void slideToTop(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0,0,-view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ValidFragment")
    public static class VideoListBottomSheet extends BottomSheetDialogFragment {
        public ArrayList<VideoModel> videos = new ArrayList<>();
        public VideoAdapter videoAdapter;
        public RecyclerView videoList;

        @Override
        @SuppressLint("RestrictedApi")
        public void setupDialog(Dialog dialog, int style) {
            super.setupDialog(dialog, style);
            View contentView = View.inflate(getContext(), R.layout.model_bottom_sheet_layout, null);
            dialog.setContentView(contentView);
            videoList = contentView.findViewById(R.id.videos_list_rv_new);
            videoList.setHasFixedSize(true);
            videoList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Reads the shared list at show time, so it reflects the playlist the launching screen
            // or a service last stored.
            videos = VideoStore.pendingPlaylist;
            videoAdapter = new VideoAdapter(getActivity(), videos);
            videoList.setAdapter(videoAdapter);
        }
    }
}
