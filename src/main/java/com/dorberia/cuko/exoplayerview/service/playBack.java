/*
 * Plays a video in a floating overlay window from a started service, with a foreground media
 * notification that mirrors and controls it. onStartCommand reads the source (a single URI when
 * "pos" is -1, otherwise an index into VideoStore.pendingPlaylist), inflates the popup, adds it to
 * the WindowManager, builds the notification and starts playback, after which a ProgressTicker
 * refreshes the notification text every second. Touches on the popup go through
 * PopupGestureListener, control-bar buttons through PlaybackControlListener, and notification
 * buttons arrive as broadcasts at PlayerActionReceiver, and these share the navigation, resize and
 * notification helpers below. State is shared with other code through static VideoStore fields,
 * which onDestroy resets.
 */
package com.dorberia.cuko.exoplayerview.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.favourite.VideoModel;
import app.player.listener.ParcelableEntry;
import media.player.app.videoplayer.store.VideoStore;

import com.dorberia.cuko.R;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;
import com.dorberia.cuko.exoplayerview.ui.ExoVideoPlaybackControlView;
import com.dorberia.cuko.exoplayerview.ui.ExoVideoView;

import java.io.File;
import java.util.ArrayList;

import app.utils.AppUtils;

/**
 * Fields are public and are read and written both by the inner listener classes and by the static
 * helpers, which take the service instance as a parameter instead of using this.
 */
public class playBack extends Service {

    /**
     * Receives every touch on the player view through onTouch, which forwards it to
     * gestureDetector. One-finger drags move the window through onScroll, two-finger moves resize
     * it, and single taps are handed back to the player view. isDragging and isTouching keep a
     * drag and a pinch from mixing until ACTION_UP resets them.
     */
    public class PopupGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        /**
         * Window position captured on each onDown; onScroll adds the total finger offset to these
         * rather than to the live position, so repeated scroll steps do not add up twice.
         */
        public int startX, startY;
        public boolean isDragging, isTouching;

        @Override
        public boolean onDown(MotionEvent event) {
            startX = windowParams.x;
            startY = windowParams.y;
            // The cached popup size is refreshed too, so the clamp in onScroll uses the window's
            // current size even after a resize.
            popupWidth = windowParams.width;
            popupHeight = windowParams.height;
            return super.onDown(event);
        }

        @Override
        public boolean onScroll(MotionEvent initialEvent, MotionEvent movingEvent, float distanceX, float distanceY) {
            // Once a second finger has gone down, scrolling is ignored so a pinch does not also
            // drag the window.
            if (isTouching) return false;
            isDragging = true;

            // The offset is measured from the gesture's first event, not the previous scroll step.
            // Example: start x 100 and a finger moved from raw x 300 to 380 give newX 180.
            float newX = startX + (int) (movingEvent.getRawX() - initialEvent.getRawX());
            float newY = startY + (int) (movingEvent.getRawY() - initialEvent.getRawY());


            // Horizontally the window stays within 0..screenWidth-popupWidth; vertically only the
            // bottom edge is limited here. Example: screen 1080, popup 540, newX 700 becomes 540.
            if (newX > (screenWidth - popupWidth)) {
                newX = (int) (screenWidth - popupWidth);
            } else if (newX < 0) {
                newX = 0;
            }
            if (newY > (screenHeight - popupHeight)) {
                newY = (int) (screenHeight - popupHeight);
            }


            windowParams.x = (int) newX;
            windowParams.y = (int) newY;

            // The new position takes effect only when the changed params are pushed back through
            // WindowManager, since the popup was added as an overlay window.
            windowManager.updateViewLayout(popupView, windowParams);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // onTouch consumes every event, so the player view's own touch handling would never
            // see a tap; the confirmed tap is passed to it here.
            playerView.onTouchEvent(e);
            return super.onSingleTapConfirmed(e);
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector sees every event first, including those of a pinch, so the onDown
            // snapshot and onScroll stay current.
            gestureDetector.onTouchEvent(event);
            if (playerView == null)
                return false;
            // A second pointer going down switches to pinch mode for the rest of this gesture.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) isTouching = true;


            // Resizing happens only when no drag is in progress, so a gesture that began as a drag
            // stays a drag.
            if (event.getAction() == MotionEvent.ACTION_MOVE && !isDragging) {
                if (isTouching) {
                    if (event.getPointerCount() == 2) {
                        final float x1 = event.getX(0);
                        final float x2 = event.getX(1);
                        // Width becomes the horizontal gap between the two fingers, and the left
                        // edge follows the raw position of the first pointer, shifted left by that
                        // width when it is the rightmost finger. Example: fingers at x 500 and 200
                        // give width 300; with the first at raw x 600 the window's x becomes 300.
                        final float newWidth = Math.abs(x1 - x2);
                        if (x1 > x2) {
                            windowParams.x = (int) (event.getRawX() - newWidth);
                        } else {
                            windowParams.x = (int) (event.getRawX());
                        }

                        // Order matters: the position is clamped, updateScreenSize reloads the
                        // display metrics (and resets popupWidth to the default), and only then
                        // updateWindowSize sets the final width, capped at the screen width, with
                        // a 16:9 height.
                        clampWindowPosition();
                        updateScreenSize();
                        updateWindowSize((int) Math.min(screenWidth, newWidth), -1);
                        return true;
                    } else {
                        // In pinch mode a move with other than two pointers is left unhandled.
                        return false;
                    }
                }
            }


            // Ending the gesture clears both modes so the next touch can drag or pinch afresh.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isDragging) {
                    isDragging = false;
                }
                if (isTouching) {
                    isTouching = false;

                    // After a pinch the touched view is either kept hidden or faded back to full
                    // opacity over 100 ms; any running animation is cancelled first so its
                    // listener cannot override the result.
                    if (v.getVisibility() == View.GONE || v.getVisibility() == View.INVISIBLE) {
                        v.animate().setListener(null).cancel();
                        v.setVisibility(View.GONE);
                        v.setAlpha(0f);
                    } else {
                        v.animate().setListener(null).cancel();
                        v.setVisibility(View.VISIBLE);
                        v.animate().setInterpolator(new FastOutSlowInInterpolator()).alpha(1f).setDuration(100).setStartDelay(0).setListener(null).start();
                    }
                }
            }

            // Returning true consumes the event, which is why taps are forwarded explicitly in
            // onSingleTapConfirmed.
            v.performClick();
            return true;
        }
    }



    /**
     * Callbacks from the player's control bar. Next and previous read the index from VideoStore
     * before stepping, so they start from the same position the notification buttons use; an index
     * of -1 means single-URI mode, where there is no list to move through.
     */
    public class PlaybackControlListener implements ExoVideoPlaybackControlView.PlaybackControlListener {

        @Override
        public void onPrevious() {

            int mCurrIndex = VideoStore.currentIndex;

            if (mCurrIndex == -1) {

                Toast.makeText(playBack.this, "No song", Toast.LENGTH_SHORT).show();
            } else {
                // The shared index is copied into the service first because playPrevious steps
                // from ctx.currentIndex.
                currentIndex = mCurrIndex;
                playPrevious(playBack.this);
            }
        }

        @Override
        public void onNext() {

            int mCurrIndex = VideoStore.currentIndex;
            if (mCurrIndex == -1) {

                Toast.makeText(playBack.this, "No song", Toast.LENGTH_SHORT).show();
            } else {
                currentIndex = mCurrIndex;
                playNext(playBack.this);
            }

        }

        @Override
        public void onEqualizer() {

        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPlayPause() {
            // Toggles the player held in VideoStore, which onStartCommand points at this service's
            // playerView, then flips the notification icon; the icon follows VideoStore.isPlaying
            // rather than asking the player for its state.
            VideoStore.playerView.togglePlayPause();

            updatePlayPauseIcon();
        }

        @Override
        public void onPopup() {
            // The intent is built before stopping because buildActivityIntent reads the current
            // position from the live player; the activity then seeks there, and onDestroy removes
            // the popup.
            playBack.this.startActivity(buildActivityIntent(playBack.this));
            playBack.this.stopService(new Intent(getApplicationContext(), playBack.class));
        }

        @Override
        public void onNoop() {
            // Closing only stops the service; onDestroy tears down the window, player and
            // notification.
            playBack.this.stopService(new Intent(getApplicationContext(), playBack.class));
        }

        @Override
        public void onSpeed() {

        }

        @Override
        public void onBackground() {

        }

        @Override
        public void onTrackSelect() {

        }

        @Override
        public void onPlaylist() {

        }

        @Override
        public void onResizeToggle() {

            // Cycles through three sizes, 0 to 1 to 2 and back to 0, each taken from a pair of
            // dimension resources. The height is always width / 1.7777778 (16:9), and the window
            // is clamped again so a larger size cannot stick out past a screen edge.
            switch (sizeMode) {
                case 0:
                    applyDefaultSize(playBack.this, R.dimen.popup_default_width1, R.dimen.popup_minimum_width1);
                    updateWindowSize((int) popupWidth, (int) widthToHeight(playBack.this, popupWidth));
                    clampWindowPosition();
                    sizeMode = 1;
                    break;
                case 1:
                    applyDefaultSize(playBack.this, R.dimen.popup_default_width2, R.dimen.popup_minimum_width2);
                    updateWindowSize((int) popupWidth, (int) widthToHeight(playBack.this, popupWidth));
                    clampWindowPosition();
                    sizeMode = 2;
                    break;
                case 2:
                    applyDefaultSize(playBack.this, R.dimen.popup_default_width, R.dimen.popup_minimum_width);
                    updateWindowSize((int) popupWidth, (int) widthToHeight(playBack.this, popupWidth));
                    clampWindowPosition();
                    sizeMode = 0;
                    break;
            }
        }

        @Override
        public void onResumeBackground() {

        }
    }


    /**
     * Broadcast actions sent by the notification buttons and handled by PlayerActionReceiver; the
     * IntentFilter built in onCreate must list each of them or the button does nothing.
     */
    private static final String ACTION_CLOSE = "com.ui.downvid.player.PopupVideoPlayer.CLOSE";
    private static final String ACTION_CLICK = "com.ui.downvid.player.PopupVideoPlayer.CLICK";
    private static final String ACTION_PLAY_PAUSE = "com.ui.downvid.player.PopupVideoPlayer.PLAY_PAUSE";
    private static final String ACTION_NEXT = "com.ui.downvid.player.Backgroung.NEXT";
    private static final String ACTION_PREVIOUS = "com.ui.downvid.player.Backgroung.PREVIOUS";
    /**
     * Used by startForeground, every notify call and as the request code of each button
     * PendingIntent; those stay distinct because each Intent carries a different action.
     */
    private static final int NOTIFICATION_ID = 9083150;

    /**
     * Static so the static updatePlayPauseIcon can rebuild and post the notification; the builder
     * is assigned in onStartCommand and the manager in onCreate.
     */
    public static Notification.Builder notificationBuilder;
    public static NotificationManager notificationManager;

    public BroadcastReceiver actionReceiver;
    public RemoteViews notificationViews;
    public GestureDetector gestureDetector;
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;
    public PowerManager powerManager;
    /**
     * Partial wake lock acquired in onCreate and released in onDestroy, keeping the CPU running
     * while the popup plays.
     */
    public PowerManager.WakeLock wakeLock;
    public View popupView;
    public ExoVideoView playerView;
    /**
     * All sizes are in pixels; popupWidth and popupHeight hold the current window size and are
     * reset to the defaults whenever updateScreenSize or applyDefaultSize runs.
     */
    public float screenWidth, screenHeight, popupWidth, popupHeight, minPopupWidth, minPopupHeight, maxWidth, maxHeight;
    /**
     * Current step of the resize cycle in onResizeToggle: 0, 1 or 2.
     */
    public int sizeMode = 0;
    public File currentFile;
    /**
     * Drives ProgressTicker; onStartCommand cancels its pending callbacks and replaces it with a
     * fresh Handler.
     */
    public Handler handler = new Handler();
    public Runnable progressTicker = new ProgressTicker();
    /**
     * When set by the start intent, playback begins at the "timetoseek" position instead of at the
     * start.
     */
    public Boolean seekEnabled = false;
    public long seekTime = 0;
    /**
     * Source for single-URI mode; assigned only when the start intent's "pos" is -1.
     */
    public Uri videoUri = null;
    /**
     * Index into playlist, or -1 for single-URI mode; kept in step with VideoStore.currentIndex.
     */
    public int currentIndex;
    public ArrayList<VideoModel> playlist = new ArrayList<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: no binding is offered.
        return null;
    }

    @Override
    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Acquired without a timeout, so it stays held until onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "jordan");
        wakeLock.acquire();


        actionReceiver = new PlayerActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CLOSE);
        intentFilter.addAction(ACTION_CLICK);
        intentFilter.addAction(ACTION_PLAY_PAUSE);
        intentFilter.addAction(ACTION_NEXT);
        intentFilter.addAction(ACTION_PREVIOUS);

        // Registered here so notification buttons reach this instance; it is unregistered in
        // onDestroy together with the popup teardown.
        registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reloads display metrics after a rotation, keeps the current window width with a 16:9
        // height, and moves the window back on screen; the width comes from windowParams because
        // updateScreenSize has just reset popupWidth.
        updateScreenSize();
        updateWindowSize(windowParams.width, -1);
        clampWindowPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs only when both the local and the shared popup view are set, as they are
        // after onStartCommand. The player is stopped and released before its view leaves the
        // window, and the shared player reference is cleared only if it still points at this
        // instance's view.
        if (popupView != null && VideoStore.popupView != null) {
            wakeLock.release();
            playerView.stop();
            playerView.release();
            windowManager.removeViewImmediate(popupView);
            popupView = null;
            VideoStore.popupView = null;
            if (VideoStore.playerView == playerView) VideoStore.playerView = null;
            VideoStore.player = null;
            VideoStore.isPlaying = false;
            VideoStore.notificationViews = null;
            // On teardown the shared index is reset to 0, not to -1.
            VideoStore.currentIndex = 0;

            notificationManager.cancel(NOTIFICATION_ID);
            handler.removeCallbacks(progressTicker);

            unregisterReceiver(actionReceiver);
        }
    }


    @SuppressLint("WrongConstant")
    public Intent buildActivityIntent(Context context) {

        if (VideoStore.currentIndex == -1) {

            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("_videoPosition", -1);
            intent.putExtra("flag", false);
            intent.putExtra("timetoseek", VideoStore.playerView.getCurrentPos());
            intent.putExtra("seek", true);
            intent.putExtra("uri", videoUri.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            VideoStore.lastPlaylist = VideoStore.pendingPlaylist;
            return intent;
        } else {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("_videoPosition", VideoStore.currentIndex);
            intent.putExtra("flag", true);
            intent.putExtra("timetoseek", VideoStore.playerView.getCurrentPos());
            intent.putExtra("seek", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VideoStore.lastPlaylist = VideoStore.pendingPlaylist;
            return intent;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Extras are optional: a start without them reuses the index, playlist and URI from the
        // previous start.
        if (intent.getExtras() != null) {
            // A "pos" of -1 selects single-URI mode, with the source in the "uri" extra; any other
            // value is an index into VideoStore.pendingPlaylist.
            if (intent.getIntExtra("pos", 0) == -1) {
                videoUri = Uri.parse(intent.getStringExtra("uri"));
            }
            // A "pos" of -1 is also stored as the index, which the rest of the service reads as
            // single-URI mode.
            currentIndex = intent.getIntExtra("pos", 0);
            playlist = VideoStore.pendingPlaylist;
            VideoStore.currentIndex = currentIndex;
            seekEnabled = intent.getBooleanExtra("seek", false);
        }

        // A repeat start replaces the existing popup: the old player is stopped and released and
        // its view removed before a new one is inflated, so the service keeps one overlay.
        if (playerView != null) {
            playerView.stop();
            playerView.release();
            windowManager.removeViewImmediate(popupView);
        }
        popupView = LayoutInflater.from(this).inflate(R.layout.activity_popup, null, false);

        playerView = popupView.findViewById(R.id.videoView);

        // Published to VideoStore so the receiver and the static helpers reach the current player
        // and views.
        VideoStore.playerView = playerView;
        VideoStore.popupView = popupView;
        VideoStore.player = playerView;

        playerView.setExoPlayerCallbacks(new PlaybackControlListener());


        // Loads the display metrics and default popup width that the layout params below depend
        // on.
        updateScreenSize();
        // Overlay window at the default 16:9 size; older API levels use the phone-priority window
        // type and newer ones the application-overlay type. It is not focusable, so key input
        // keeps going to whatever is underneath.
        windowParams = new WindowManager.LayoutParams((int) popupWidth, (int) (popupWidth / 1.7777778f), Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 ? WindowManager.LayoutParams.TYPE_PRIORITY_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        // Centres the popup. Example: a 1080×1920 screen and a 540×303.75 popup give x 270 and y
        // 808.
        int centerX = (int) (screenWidth / 2f - popupWidth / 2f);
        int centerY = (int) (screenHeight / 2f - popupHeight / 2f);

        windowParams.x = centerX;
        windowParams.y = centerY;

        PopupGestureListener gestureListener = new PopupGestureListener();
        gestureDetector = new GestureDetector(this, gestureListener);
        playerView.setOnTouchListener(gestureListener);

        // The touch listener is attached before the view is added, so the very first touch is
        // handled; adding an overlay needs the draw-over-other-apps permission.
        windowManager.addView(popupView, windowParams);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is the app name string, matching the id given to
                // Notification.Builder below; low importance keeps the channel quiet.
                NotificationChannel channel = new NotificationChannel(getString(R.string.app_name), "MyBackService", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
        }


        // Both branches build the same custom notification layout with the same five button
        // broadcasts; they differ in title, second line, cover source and priority.
        if (VideoStore.currentIndex == -1) {
            /*Play the video in intent*/
            notificationViews = new RemoteViews("com.dorberia.cuko", R.layout.player_popup_notification);
            // The URI's string form serves as both file path and thumbnail source, so the title is
            // its last path segment.
            File file = new File(String.valueOf(videoUri));
            Bitmap img = ThumbnailUtils.createVideoThumbnail(String.valueOf(videoUri), MediaStore.Images.Thumbnails.MINI_KIND);

            notificationViews.setTextViewText(R.id.notificationSongName, file.getName());
            notificationViews.setTextViewText(R.id.notificationArtist, "");
            notificationViews.setImageViewBitmap(R.id.notificationCover, img);
            notificationViews.setOnClickPendingIntent(R.id.notificationPlayPause, PendingIntent.getBroadcast(playBack.this, NOTIFICATION_ID, new Intent(ACTION_PLAY_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationViews.setOnClickPendingIntent(R.id.notificationStop, PendingIntent.getBroadcast(playBack.this, NOTIFICATION_ID, new Intent(ACTION_CLOSE), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationViews.setOnClickPendingIntent(R.id.notificationContent, PendingIntent.getBroadcast(playBack.this, NOTIFICATION_ID, new Intent(ACTION_CLICK), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationViews.setOnClickPendingIntent(R.id.next, PendingIntent.getBroadcast(playBack.this, NOTIFICATION_ID, new Intent(ACTION_NEXT), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationViews.setOnClickPendingIntent(R.id.previous, PendingIntent.getBroadcast(playBack.this, NOTIFICATION_ID, new Intent(ACTION_PREVIOUS), PendingIntent.FLAG_UPDATE_CURRENT));

            /*saving views in store*/
            VideoStore.notificationViews = notificationViews;

            // Ongoing and silent; the custom RemoteViews replace the standard notification
            // content.
            notificationBuilder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(playBack.this, getString(R.string.app_name)) : new Notification.Builder(playBack.this)).setOngoing(true).setSound(null).setVibrate(null).setSmallIcon(R.mipmap.ic_launcher).setVisibility(Notification.VISIBILITY_PUBLIC).setContent(notificationViews);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        } else {
            /*Play the videos in playlist*/
            notificationViews = new RemoteViews("com.dorberia.cuko", R.layout.player_popup_notification);
            notificationViews.setTextViewText(R.id.notificationSongName, playlist.get(currentIndex).title);
            String duration;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(playlist.get(currentIndex).path);
                // Duration comes from the file's metadata and is formatted by AppUtils; if reading
                // or parsing fails, the exception message is shown in its place.
                long durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
                duration = AppUtils.formatDuration(durationMs);
            } catch (Exception ex) {
                duration = ex.getMessage();
            }
            notificationViews.setTextViewText(R.id.notificationArtist, duration);
            notificationViews.setImageViewBitmap(R.id.notificationCover, ThumbnailUtils.createVideoThumbnail(playlist.get(currentIndex).path, MediaStore.Images.Thumbnails.MINI_KIND));
            notificationViews.setOnClickPendingIntent(R.id.notificationPlayPause, PendingIntent.getBroadcast(playBack.this, NOTIFICATION_ID, new Intent(ACTION_PLAY_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationViews.setOnClickPendingIntent(R.id.notificationStop, PendingIntent.getBroadcast(playBack.this, NOTIFICATION_ID, new Intent(ACTION_CLOSE), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationViews.setOnClickPendingIntent(R.id.notificationContent, PendingIntent.getBroadcast(playBack.this, NOTIFICATION_ID, new Intent(ACTION_CLICK), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationViews.setOnClickPendingIntent(R.id.next, PendingIntent.getBroadcast(playBack.this, NOTIFICATION_ID, new Intent(ACTION_NEXT), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationViews.setOnClickPendingIntent(R.id.previous, PendingIntent.getBroadcast(playBack.this, NOTIFICATION_ID, new Intent(ACTION_PREVIOUS), PendingIntent.FLAG_UPDATE_CURRENT));

            /*saving views in store*/
            VideoStore.notificationViews = notificationViews;

            notificationBuilder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(playBack.this, getString(R.string.app_name)) : new Notification.Builder(playBack.this)).setOngoing(true).setSound(null).setVibrate(null).setSmallIcon(R.mipmap.ic_launcher).setVisibility(Notification.VISIBILITY_PUBLIC).setContent(notificationViews);
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);

        }
        // Promotes the service to the foreground with the notification just built; every later
        // notify reuses this builder and its shared RemoteViews.
        startForeground(NOTIFICATION_ID, notificationBuilder.build());

        // Read by updatePlayPauseIcon to choose the next icon.
        VideoStore.isPlaying = true;
        if (VideoStore.currentIndex == -1) {
            currentFile = new File(String.valueOf(videoUri));
            Bitmap img = null;

            ParcelableEntry entry = new ParcelableEntry(String.valueOf(videoUri));
            entry.label = currentFile.getName();
            // The seek time is taken from the intent only when extras exist; otherwise the last
            // stored seekTime is reused.
            if (seekEnabled) {
                if (intent.getExtras() != null) {
                    seekTime = intent.getLongExtra("timetoseek", 0);
                }
                playerView.playWithSeek(entry, seekTime);
            } else {
                playerView.play(entry);
            }

            File file = new File(String.valueOf(videoUri));
            if (videoUri != null) {
                img = ThumbnailUtils.createVideoThumbnail(String.valueOf(videoUri), MediaStore.Images.Thumbnails.MINI_KIND);
            }

            // The notification is refreshed through the views in VideoStore, which were set to
            // notificationViews just above.
            VideoStore.notificationViews.setTextViewText(R.id.notificationSongName, file.getName());
            VideoStore.notificationViews.setTextViewText(R.id.notificationArtist, "");
            if (videoUri != null) {
                VideoStore.notificationViews.setImageViewBitmap(R.id.notificationCover, img);
            } else {
                VideoStore.notificationViews.setImageViewBitmap(R.id.notificationCover, img);
            }
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

        } else if ((currentFile = new File(playlist.get(currentIndex).path)).exists()) {

            // In playlist mode playback starts only if the file at the index exists; otherwise the
            // popup and notification are shown without anything being played.
            ParcelableEntry entry = new ParcelableEntry(String.valueOf(Uri.fromFile(currentFile)));
            entry.label = playlist.get(currentIndex).title;

            if (seekEnabled) {
                if (intent.getExtras() != null) {
                    seekTime = intent.getLongExtra("timetoseek", 0);
                }
                playerView.playWithSeek(entry, seekTime);
            } else {
                playerView.play(entry);
            }

        }

        // Any ticker from an earlier start is cancelled before a new one is posted, so one tick
        // chain runs per service; the first tick comes after one second.
        handler.removeCallbacks(progressTicker);
        handler = new Handler();
        handler.postDelayed(progressTicker, 1000);
        // The system does not restart the service if it is killed.
        return Service.START_NOT_STICKY;
    }


    /*
    ----------------------------------
    all functions for notification change
    ----------------------------------
     */


    public class ProgressTicker implements Runnable {
        /**
         * Reposts itself before doing any work, so the one-second chain keeps running until
         * handler.removeCallbacks stops it. Each tick writes the player's progress text into the
         * notification's second line, replacing the duration shown there, and posts the
         * notification again.
         */
        @SuppressLint("NewApi")
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (VideoStore.playerView != null) {
                VideoStore.notificationViews.setTextViewText(R.id.notificationArtist, VideoStore.playerView.getProgressText());
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

            }
        }
    }

    /**
     * Dispatches notification button broadcasts by action; next and previous follow the same -1
     * rule as the control bar.
     */
    public class PlayerActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_CLOSE)) {
                // The stop request is sent only when ActivityManager lists this service as
                // running.
                if (isServiceRunning(playBack.this, playBack.class, context)) {
                    context.stopService(new Intent(context, playBack.class));
                }
            } else if (action.equals(ACTION_PLAY_PAUSE)) {
                ExoVideoView storedPlayer = VideoStore.playerView;
                if (storedPlayer != null) {
                    storedPlayer.togglePlayPause();
                    updatePlayPauseIcon();
                }
            } else if (action.equals(ACTION_CLICK)) {
                // Same hand-off as onPopup: open the full-screen player at the current position,
                // then stop the popup service.
                context.startActivity(buildActivityIntent(context));
                context.stopService(new Intent(context, playBack.class));
            } else if (action.equals(ACTION_NEXT)) {
                int mCurrIndex = VideoStore.currentIndex;
                if (mCurrIndex == -1) {
                    Toast.makeText(playBack.this, "No song", Toast.LENGTH_SHORT).show();
                } else {
                    currentIndex = mCurrIndex;
                    playNext(playBack.this);
                }
            } else if (action.equals(ACTION_PREVIOUS)) {
                int mCurrIndex = VideoStore.currentIndex;
                if (mCurrIndex == -1) {
                    Toast.makeText(playBack.this, "No song", Toast.LENGTH_SHORT).show();
                } else {
                    currentIndex = mCurrIndex;
                    playPrevious(playBack.this);
                }
            }
        }
    }

    /**
     * Steps back one entry with wrap-around, re-reading VideoStore.pendingPlaylist each time so
     * the list in use is the current one. Example: index 0 of 5 entries becomes -1, then 4. The
     * index is updated even when the target file is missing; then only a toast is shown and the
     * player is left as it was.
     */
    public static void playPrevious(playBack ctx) {
        //currentIndex is index of clicked item
        ctx.currentIndex = ctx.currentIndex - 1;
        VideoStore.currentIndex = ctx.currentIndex;
        ctx.playlist = VideoStore.pendingPlaylist;
        int totalCount = ctx.playlist.size();
        ctx.currentIndex = (ctx.currentIndex < 0) ? totalCount - 1 : ctx.currentIndex;
        VideoStore.currentIndex = ctx.currentIndex;

        if (new File(ctx.playlist.get(ctx.currentIndex).path).exists()) {
            ParcelableEntry entry = new ParcelableEntry(String.valueOf(Uri.fromFile(new File(ctx.playlist.get(ctx.currentIndex).path))));
            entry.label = ctx.playlist.get(ctx.currentIndex).title;
            ctx.playerView.play(entry);
            ctx.updateNotification();
        } else {
            Toast.makeText(ctx, "File not found.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets title, duration text and cover from the playlist entry at currentIndex, then posts the
     * notification; it indexes playlist, so it depends on playlist mode. The duration text is
     * overwritten by progress on the next tick.
     */
    public void updateNotification() {
        VideoStore.notificationViews.setTextViewText(R.id.notificationSongName, playlist.get(currentIndex).title);
        VideoStore.notificationViews.setTextViewText(R.id.notificationArtist, playlist.get(currentIndex).duration);
        VideoStore.notificationViews.setImageViewBitmap(R.id.notificationCover, ThumbnailUtils.createVideoThumbnail(playlist.get(currentIndex).path, MediaStore.Images.Thumbnails.MINI_KIND));
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Flips VideoStore.isPlaying and picks the icon from its old value: true shows the pause
     * drawable and becomes false, false shows the play drawable and becomes true. Static, so it
     * works through the static builder and manager.
     */
    public static void updatePlayPauseIcon() {
        if (VideoStore.isPlaying) {
            VideoStore.notificationViews.setImageViewResource(R.id.notificationPlayPause, R.drawable.player_pause);
            VideoStore.isPlaying = false;
        } else {
            VideoStore.notificationViews.setImageViewResource(R.id.notificationPlayPause, R.drawable.player_play);
            VideoStore.isPlaying = true;
        }
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Steps forward, wrapping to 0 past the end. Example: index 4 of 5 entries gives 5, which
     * becomes 0. Like playPrevious, it stores the new index before checking whether the file
     * exists.
     */
    public static void playNext(playBack ctx) {

        /*check if file exists then play */
        ctx.currentIndex = ctx.currentIndex + 1;
        ctx.playlist = VideoStore.pendingPlaylist;
        ctx.currentIndex = (ctx.currentIndex >= ctx.playlist.size()) ? 0 : ctx.currentIndex;
        VideoStore.currentIndex = ctx.currentIndex;

        File file = new File(ctx.playlist.get(ctx.currentIndex).path);
        if (file.exists()) {
            ParcelableEntry entry = new ParcelableEntry(String.valueOf(Uri.fromFile(file)));
            entry.label = ctx.playlist.get(ctx.currentIndex).title;
            ctx.playerView.play(entry);
            ctx.updateNotification();
        } else {
            Toast.makeText(ctx, "File not found.", Toast.LENGTH_SHORT).show();
        }
    }


    /*
    ----------------------------------
    all functions for resizing window
    ----------------------------------
     */

    public final void updateScreenSize() {
        // Reads the current display size and resets the popup size fields to the default dimension
        // with a 16:9 height; callers that keep a custom size must set it afterwards, as
        // updateWindowSize does.
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        popupWidth = getResources().getDimension(R.dimen.popup_default_width);
        popupHeight = popupWidth / 1.7777778f;
        minPopupWidth = getResources().getDimension(R.dimen.popup_minimum_width);
        minPopupHeight = minPopupWidth / 1.7777778f;
        maxWidth = screenWidth;
        maxHeight = screenHeight;
    }

    public final void updateWindowSize(int width, int height) {
        // Calls before a player view exists are ignored, so nothing touches windowParams before
        // onStartCommand creates it.
        if (playerView == null)
            return;

        // A height of -1 means derive it at 16:9. Example: width 640 gives height 360.
        if (height == -1) {
            height = (int) (width / 1.7777778f);
        }
        windowParams.width = width;
        windowParams.height = height;
        popupWidth = width;
        popupHeight = height;

        windowManager.updateViewLayout(popupView, windowParams);
    }

    public final void clampWindowPosition() {
        // Keeps the window fully on screen on all four sides, using the params' own size. Example:
        // screen 1080, width 600, x 700 becomes 480.
        if (windowParams.x > (screenWidth - windowParams.width)) {
            windowParams.x = (int) (screenWidth - windowParams.width);
        }
        if (windowParams.x < 0) {
            windowParams.x = 0;
        }
        if (windowParams.y > (screenHeight - windowParams.height)) {
            windowParams.y = (int) (screenHeight - windowParams.height);
        }
        if (windowParams.y < 0) {
            windowParams.y = 0;
        }
        windowManager.updateViewLayout(popupView, windowParams);
    }

    /**
     * Same as updateScreenSize but with the default and minimum widths taken from the given
     * resources; it only sets fields, so the caller applies them with updateWindowSize.
     */
    public static void applyDefaultSize(playBack ctx, @DimenRes int resId, @DimenRes int minimumWidthResId) {
        DisplayMetrics metrics = new DisplayMetrics();
        ctx.windowManager.getDefaultDisplay().getMetrics(metrics);
        ctx.screenWidth = metrics.widthPixels;
        ctx.screenHeight = metrics.heightPixels;
        ctx.popupWidth = ctx.getResources().getDimension(resId);
        ctx.popupHeight = ctx.popupWidth / 1.7777778f;
        ctx.minPopupWidth = ctx.getResources().getDimension(minimumWidthResId);
        ctx.minPopupHeight = ctx.minPopupWidth / 1.7777778f;
        ctx.maxWidth = ctx.screenWidth;
        ctx.maxHeight = ctx.screenHeight;
    }

    /**
     * Fixed 16:9 ratio. Example: width 480 gives height 270.
     */
    public static float widthToHeight(playBack ctx, float width) {
        return width / 1.7777778f;
    }


    /**
     * Compares the class name with each running service reported by ActivityManager, logs the
     * outcome and stops at the first match.
     */
    public static boolean isServiceRunning(playBack ctx, Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }

    /**
     * The system creates services through the no-argument constructor below; this one only logs.
     */
    public playBack(Context context) {
        Log.i("HERE", "here I am!");
    }

    public playBack() {
    }

}
