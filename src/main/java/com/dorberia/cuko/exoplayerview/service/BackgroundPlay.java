/*
 * Runs video playback from a foreground service. onStartCommand registers a receiver for five
 * notification actions, inflates a player view, builds a custom RemoteViews notification, starts
 * playback and schedules ProgressUpdater once a second. State is shared through VideoStore
 * statics: the player view, notification views, current index, pause flag and pending playlist.
 * The receiver, the control listener and the static helpers read these instead of instance fields.
 * A current index of -1 selects single-URI mode; any other value indexes into the playlist. One
 * notification id is used for startForeground, every later notify and the cancel in onDestroy, so
 * each update replaces the same notification.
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
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dorberia.cuko.R;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;
import com.dorberia.cuko.exoplayerview.ui.ExoVideoPlaybackControlView;
import com.dorberia.cuko.exoplayerview.ui.ExoVideoView;

import java.io.File;
import java.util.ArrayList;

import app.helpers.Helpers;
import app.favourite.VideoModel;
import app.player.listener.ParcelableEntry;
import media.player.app.videoplayer.store.VideoStore;

/**
 * Started, not bound: onBind returns null, so callers drive it with startService intents carrying
 * "pos", "uri", "seek" and "timetoseek" extras, and end it with stopService.
 */
public class BackgroundPlay extends Service {

    /**
     * Reassigned in onStartCommand; ProgressUpdater reposts itself through this field, so it
     * always uses the newest Handler.
     */
    public Handler handler = new Handler();
    /**
     * A single instance, so removeCallbacks with this reference cancels the pending tick wherever
     * it was posted.
     */
    public Runnable progressTask = new ProgressUpdater();
    public ExoVideoView playerView;
    public View popupView;
    public RemoteViews notificationViews;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    /**
     * Static so the static togglePlayPause can post updates without an instance; it is set in
     * onCreate.
     */
    public static NotificationManager notificationManager;
    /**
     * Static for the same reason; each notify builds a fresh Notification from it, and its content
     * is the RemoteViews also published as VideoStore.notificationViews, so edits made there show
     * up in the next build.
     */
    public static Notification.Builder notificationBuilder;
    public BroadcastReceiver receiver;
    public File currentFile;
    /**
     * Taken from the "seek" extra; when true, playback starts at seekPosition instead of the
     * beginning.
     */
    public Boolean seekOnStart = false;
    /**
     * Read from "timetoseek" only when seekOnStart is true and the intent has extras; otherwise it
     * keeps its previous value.
     */
    public long seekPosition = 0;

    /**
     * Set only when "pos" is -1; on other starts it keeps whatever an earlier start left.
     */
    public Uri videoUri = null;

    public ArrayList<VideoModel> playlist = new ArrayList<>();
    /**
     * Index into playlist, or -1 in URI mode; navigation reloads it from VideoStore.currentIndex
     * before stepping, so changes made elsewhere are honoured.
     */
    public int currentIndex;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The system creates services through this no-argument constructor.
     */
    public BackgroundPlay() {
    }

    /**
     * The context argument is neither stored nor used.
     */
    public BackgroundPlay(Context context) {
        super();
        Log.i("HERE", "here I am!");
    }

    @Override
    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off; it has no timeout and is
        // released only by onDestroy when that method's guard passes.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "playerlock");
        wakeLock.acquire();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null refuses any bind request.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both popup fields are nulled inside this block, so a later pass finds them null and
        // skips the whole cleanup.
        if (popupView != null && VideoStore.popupView != null) {
            wakeLock.release();
            playerView.stop();
            playerView.release();
            popupView = null;
            VideoStore.popupView = null;
            // The activity may have published its own view since; only this one is cleared.
            if (VideoStore.playerView == playerView) VideoStore.playerView = null;
            VideoStore.isPaused = false;
            VideoStore.notificationViews = null;
            VideoStore.currentIndex = 0;
            // Removes the notification posted by startForeground and refreshed by the notify
            // calls, all under the same id.
            notificationManager.cancel(90831500);
            handler.removeCallbacks(progressTask);
            // Drops the receiver registered by onStartCommand; this happens only inside the guard.
            unregisterReceiver(receiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The previous receiver is dropped first, so a repeated start leaves one registered
        // receiver and each broadcast is handled once.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ui.downvid.player.Backgroung.CLOSE");
        filter.addAction("com.ui.downvid.player.Backgroung.CLICK");
        filter.addAction("com.ui.downvid.player.Backgroung.PLAY_PAUSE");
        filter.addAction("com.ui.downvid.player.Backgroung.NEXT");
        filter.addAction("com.ui.downvid.player.Backgroung.PREVIOUS");
        // On API 33 and later, RECEIVER_NOT_EXPORTED keeps other apps from delivering these
        // actions to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        // With no extras, currentIndex, playlist and videoUri keep the values from an earlier
        // start.
        if (intent.getExtras() != null) {
            // A "pos" of -1 is the only case that reads the "uri" extra; any other value indexes
            // into VideoStore.pendingPlaylist.
            if (intent.getIntExtra("pos", 0) == -1) {
                videoUri = Uri.parse(intent.getStringExtra("uri"));
            }
            // A "pos" of -1 is stored as-is, and VideoStore.currentIndex == -1 is the test every
            // later branch uses to recognise URI mode.
            currentIndex = intent.getIntExtra("pos", 0);
            // The reference is shared with VideoStore rather than copied.
            playlist = VideoStore.pendingPlaylist;
            VideoStore.currentIndex = currentIndex;
            seekOnStart = intent.getBooleanExtra("seek", false);
        }

        // The old player is released before the field is overwritten, so it is not left holding
        // its resources.
        if (playerView != null) {
            playerView.stop();
            playerView.release();
        }
        // Inflated with a null parent; nothing in this class attaches the view to a window, and it
        // only hosts the player.
        popupView = LayoutInflater.from(BackgroundPlay.this).inflate(R.layout.activity_popup, null, false);
        playerView = popupView.findViewById(R.id.videoView);
        // Published so that ProgressUpdater, ActionReceiver and createVideoIntent reach the player
        // through VideoStore.
        VideoStore.playerView = playerView;
        VideoStore.popupView = popupView;
        // Routes the player view's own control buttons to PlayerControlListener.
        playerView.setExoPlayerCallbacks(new PlayerControlListener());

        if (Build.VERSION.SDK_INT >= 26) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is the app_name string, the same id the builders below use;
                // recreating an existing channel with the same values leaves it unchanged.
                NotificationChannel notificationChannel =
                        new NotificationChannel(getString(R.string.app_name),
                                "MyBackService",
                                NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        if (VideoStore.currentIndex == -1) {
            notificationViews = new RemoteViews("com.dorberia.cuko", R.layout.player_popup_notification);
            File file = new File(String.valueOf(videoUri));
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(String.valueOf(videoUri), MediaStore.Video.Thumbnails.MINI_KIND);
            notificationViews.setTextViewText(R.id.notificationSongName, file.getName());
            notificationViews.setTextViewText(R.id.notificationArtist, "");
            notificationViews.setImageViewBitmap(R.id.notificationCover, thumb);
            // Each button gets a pending broadcast for its action string, which ActionReceiver
            // matches; every call passes the notification id as its number.
            Helpers.setPendingClick("com.ui.downvid.player.Backgroung.PLAY_PAUSE", this, 90831500, PendingIntent.FLAG_UPDATE_CURRENT, notificationViews, R.id.notificationPlayPause);
            Helpers.setPendingClick("com.ui.downvid.player.Backgroung.CLOSE", this, 90831500, PendingIntent.FLAG_UPDATE_CURRENT, notificationViews, R.id.notificationStop);
            Helpers.setPendingClick("com.ui.downvid.player.Backgroung.CLICK", this, 90831500, PendingIntent.FLAG_UPDATE_CURRENT, notificationViews, R.id.notificationContent);
            Helpers.setPendingClick("com.ui.downvid.player.Backgroung.NEXT", this, 90831500, PendingIntent.FLAG_UPDATE_CURRENT, notificationViews, R.id.next);
            Helpers.setPendingClick("com.ui.downvid.player.Backgroung.PREVIOUS", this, 90831500, PendingIntent.FLAG_UPDATE_CURRENT, notificationViews, R.id.previous);

            // Published so that the static togglePlayPause and ProgressUpdater edit this same
            // RemoteViews.
            VideoStore.notificationViews = notificationViews;
            notificationBuilder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, getString(R.string.app_name)) : new Notification.Builder(this))
                    .setOngoing(true)
                    .setSound(null)
                    .setVibrate(null)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContent(notificationViews);
            // Priority only matters below API 26; on newer releases the channel's low importance
            // applies instead.
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        } else {

            // Playlist mode shows the title and the path; ProgressUpdater later overwrites the
            // path line with progress text.
            notificationViews = new RemoteViews("com.dorberia.cuko", R.layout.player_popup_notification);
            notificationViews.setTextViewText(R.id.notificationSongName, playlist.get(currentIndex).title);
            notificationViews.setTextViewText(R.id.notificationArtist, playlist.get(currentIndex).path);
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(playlist.get(currentIndex).path, MediaStore.Video.Thumbnails.MINI_KIND);
            notificationViews.setImageViewBitmap(R.id.notificationCover, thumb);
            Helpers.setPendingClick("com.ui.downvid.player.Backgroung.PLAY_PAUSE", this, 90831500, PendingIntent.FLAG_UPDATE_CURRENT, notificationViews, R.id.notificationPlayPause);
            Helpers.setPendingClick("com.ui.downvid.player.Backgroung.CLOSE", this, 90831500, PendingIntent.FLAG_UPDATE_CURRENT, notificationViews, R.id.notificationStop);
            Helpers.setPendingClick("com.ui.downvid.player.Backgroung.CLICK", this, 90831500, PendingIntent.FLAG_UPDATE_CURRENT, notificationViews, R.id.notificationContent);
            Helpers.setPendingClick("com.ui.downvid.player.Backgroung.NEXT", this, 90831500, PendingIntent.FLAG_UPDATE_CURRENT, notificationViews, R.id.next);
            Helpers.setPendingClick("com.ui.downvid.player.Backgroung.PREVIOUS", this, 90831500, PendingIntent.FLAG_UPDATE_CURRENT, notificationViews, R.id.previous);
            VideoStore.notificationViews = notificationViews;
            notificationBuilder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, getString(R.string.app_name)) : new Notification.Builder(this))
                    .setOngoing(true)
                    .setSound(null)
                    .setVibrate(null)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContent(notificationViews);
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        }

        // Posts the notification under the shared id, so later notify calls with that id update it
        // in place.
        startForeground(90831500, notificationBuilder.build());
        // Starting as not paused makes the first toggle show the play icon, which matches a player
        // that has just been paused.
        VideoStore.isPaused = false;
        if (VideoStore.currentIndex == -1) {
            currentFile = new File(String.valueOf(videoUri));
            ParcelableEntry entry = new ParcelableEntry(String.valueOf(videoUri));
            entry.label = currentFile.getName();
            // "timetoseek" is read only when a seek was requested and extras exist; otherwise
            // seekPosition keeps its old value.
            if (seekOnStart) {
                if (intent.getExtras() != null) {
                    seekPosition = intent.getLongExtra("timetoseek", 0);
                }
                playerView.playWithSeek(entry, seekPosition);
            } else {
                playerView.play(entry);
            }

            // VideoStore.notificationViews is the same object as notificationViews here, so these
            // lines re-set the title and thumbnail and then repost the notification.
            File file = new File(String.valueOf(videoUri));
            Bitmap thumb = null;
            if (videoUri != null) {
                thumb = ThumbnailUtils.createVideoThumbnail(String.valueOf(videoUri), MediaStore.Video.Thumbnails.MINI_KIND);
            }

            VideoStore.notificationViews.setTextViewText(R.id.notificationSongName, file.getName());
            VideoStore.notificationViews.setTextViewText(R.id.notificationArtist, "");

            if (videoUri != null) {
                VideoStore.notificationViews.setImageViewBitmap(R.id.notificationCover, thumb);
            } else {
                VideoStore.notificationViews.setImageViewBitmap(R.id.notificationCover, thumb);
            }

            notificationManager.notify(90831500, notificationBuilder.build());
        } else {
            // If the file is missing nothing is played, but the notification stays up with the
            // entry's title.
            currentFile = new File(playlist.get(currentIndex).path);
            if (currentFile.exists()) {
                ParcelableEntry entry = new ParcelableEntry(String.valueOf(Uri.fromFile(currentFile)));
                entry.label = playlist.get(currentIndex).title;
                if (seekOnStart) {
                    if (intent.getExtras() != null) {
                        seekPosition = intent.getLongExtra("timetoseek", 0);
                    }
                    playerView.playWithSeek(entry, seekPosition);
                } else {
                    playerView.play(entry);
                }
            }
        }

        // The old handler's callback is removed before the handler is replaced, so repeated starts
        // leave a single progress loop; the first tick comes after one second.
        handler.removeCallbacks(progressTask);
        handler = new Handler();
        handler.postDelayed(progressTask, 1000);

        // If the process is killed, the system does not recreate the service on its own.
        return START_NOT_STICKY;
    }

    /**
     * Refreshes the progress text in the notification every second and
     * moves on to the next video once the end is reached.
     */
    public class ProgressUpdater implements Runnable {
        /**
         * The progress text from the previous tick, compared so that the end-of-media toast in URI
         * mode appears once rather than every second.
         */
        private String lastOut;

        @Override
        public void run() {
            // Reposting comes first, so the one-second cycle keeps running whichever branch
            // follows, until removeCallbacks cancels it.
            handler.postDelayed(this, 1000);
            // The player is read from VideoStore; a null there skips the tick without stopping the
            // loop.
            ExoVideoView view = VideoStore.playerView;
            if (view != null) {
                String out = view.getProgressText();
                VideoStore.notificationViews.setTextViewText(R.id.notificationArtist, out);
                notificationManager.notify(90831500, notificationBuilder.build());
                // End detection splits the text at the first "/": equal halves mean position
                // equals length. For example "3:10/3:10" matches, while "1:05/3:10" does not.
                int slash = out.indexOf("/");
                if (out.substring(0, slash).equals(out.substring(slash + 1, out.length()))) {
                    if (VideoStore.currentIndex == -1) {
                        // While playback sits at its end the text stops changing, so the toast
                        // shows only on the first tick that reaches it.
                        if (!out.equals(lastOut)) Toast.makeText(BackgroundPlay.this, "No song", Toast.LENGTH_SHORT).show();
                    } else {
                        // If the next file is missing, play is not called and the text stays at
                        // its end, so the following tick advances the index again.
                        currentIndex = VideoStore.currentIndex;
                        playNext(BackgroundPlay.this);
                    }
                }
                lastOut = out;
            }
        }
    }

    /**
     * Takes the list and index from the caller instead of VideoStore.pendingPlaylist, and does
     * nothing, without a message, when the file is missing. A later playNext or playPrevious
     * reloads pendingPlaylist.
     */
    public void playAt(int index, ArrayList<VideoModel> allVideos) {
        currentIndex = index;
        playlist = allVideos;
        VideoStore.currentIndex = currentIndex;
        currentFile = new File(playlist.get(currentIndex).path);
        if (currentFile.exists()) {
            ParcelableEntry entry = new ParcelableEntry(String.valueOf(Uri.fromFile(currentFile)));
            entry.label = playlist.get(currentIndex).title;
            VideoStore.playerView.play(entry);
            updateNotification();
        }
    }

    /**
     * Matches by class name against the services ActivityManager reports and logs the outcome.
     */
    public static boolean isServiceRunning(BackgroundPlay backgroundPlay, Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", "false");
        return false;
    }

    /**
     * Reloads the playlist from VideoStore and wraps past the end: with three items, index 2
     * becomes 3 and then 0. The new index is published even when the file is missing and only a
     * toast follows.
     */
    public static void playNext(BackgroundPlay backgroundPlay) {
        backgroundPlay.playlist = VideoStore.pendingPlaylist;
        backgroundPlay.currentIndex = backgroundPlay.currentIndex + 1;
        backgroundPlay.currentIndex = backgroundPlay.currentIndex >= backgroundPlay.playlist.size() ? 0 : backgroundPlay.currentIndex;
        VideoStore.currentIndex = backgroundPlay.currentIndex;
        File file = new File(backgroundPlay.playlist.get(backgroundPlay.currentIndex).path);
        if (file.exists()) {
            ParcelableEntry entry = new ParcelableEntry(String.valueOf(Uri.fromFile(file)));
            entry.label = backgroundPlay.playlist.get(backgroundPlay.currentIndex).title;
            backgroundPlay.playerView.play(entry);
            backgroundPlay.updateNotification();
        } else {
            Toast.makeText(backgroundPlay, "File not found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps below zero to the last item: with three items, index 0 becomes -1 and then 2. The -1
     * written first is replaced two lines later, before anything else reads it.
     */
    public static void playPrevious(BackgroundPlay backgroundPlay) {
        backgroundPlay.currentIndex = backgroundPlay.currentIndex - 1;
        VideoStore.currentIndex = backgroundPlay.currentIndex;
        backgroundPlay.playlist = VideoStore.pendingPlaylist;
        backgroundPlay.currentIndex = backgroundPlay.currentIndex < 0 ? backgroundPlay.playlist.size() - 1 : backgroundPlay.currentIndex;
        VideoStore.currentIndex = backgroundPlay.currentIndex;
        File file = new File(backgroundPlay.playlist.get(backgroundPlay.currentIndex).path);
        if (file.exists()) {
            ParcelableEntry entry = new ParcelableEntry(String.valueOf(Uri.fromFile(file)));
            entry.label = backgroundPlay.playlist.get(backgroundPlay.currentIndex).title;
            backgroundPlay.playerView.play(entry);
            backgroundPlay.updateNotification();
        } else {
            Toast.makeText(backgroundPlay, "File not found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the icon and the flag change here; callers toggle the player itself separately. When
     * isPaused is true the pause icon is shown, when false the play icon.
     */
    public static void togglePlayPause() {
        if (VideoStore.isPaused) {
            VideoStore.notificationViews.setImageViewResource(R.id.notificationPlayPause, R.drawable.ic_pause_white_36dp);
            VideoStore.isPaused = false;
        } else {
            VideoStore.notificationViews.setImageViewResource(R.id.notificationPlayPause, R.drawable.ic_play_arrow_white_36dp);
            VideoStore.isPaused = true;
        }

        notificationManager.notify(90831500, notificationBuilder.build());
    }

    /**
     * Rebuilds the title, path line and thumbnail from the instance playlist and index, then
     * reposts under the shared id.
     */
    public void updateNotification() {
        VideoStore.notificationViews.setTextViewText(R.id.notificationSongName, playlist.get(currentIndex).title);
        VideoStore.notificationViews.setTextViewText(R.id.notificationArtist, playlist.get(currentIndex).path);
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(playlist.get(currentIndex).path, MediaStore.Video.Thumbnails.MINI_KIND);
        VideoStore.notificationViews.setImageViewBitmap(R.id.notificationCover, thumb);
        notificationManager.notify(90831500, notificationBuilder.build());
    }

    /**
     * Reads the current position from VideoStore.playerView, so it must run before stopService
     * lets onDestroy release that player. Both modes pass "seek" true with the position so the
     * activity resumes where playback was; FLAG_ACTIVITY_NEW_TASK is needed because a service, not
     * an activity, starts it.
     */
    @SuppressLint("WrongConstant")
    public Intent createVideoIntent(Context context) {
        if (VideoStore.currentIndex == -1) {
            Intent videoIntent = new Intent(context, VideoPlayerActivity.class);
            // -1 with "flag" false tells the activity to use the "uri" extra; this branch needs
            // videoUri to be set.
            videoIntent.putExtra("_videoPosition", -1);
            videoIntent.putExtra("flag", false);
            videoIntent.putExtra("timetoseek", VideoStore.playerView.getCurrentPos());
            videoIntent.putExtra("seek", true);
            videoIntent.putExtra("uri", videoUri.toString());
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            videoIntent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Hands the current pending playlist over as the last playlist before leaving the
            // service.
            VideoStore.lastPlaylist = VideoStore.pendingPlaylist;
            return videoIntent;
        } else {
            Intent videoIntent = new Intent(context, VideoPlayerActivity.class);
            videoIntent.putExtra("_videoPosition", VideoStore.currentIndex);
            videoIntent.putExtra("flag", true);
            videoIntent.putExtra("timetoseek", VideoStore.playerView.getCurrentPos());
            videoIntent.putExtra("seek", true);
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VideoStore.lastPlaylist = VideoStore.pendingPlaylist;
            return videoIntent;
        }
    }

    /**
     * Dispatches the five notification actions registered in onStartCommand.
     */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.ui.downvid.player.Backgroung.CLOSE")) {
                if (isServiceRunning(BackgroundPlay.this, BackgroundPlay.class, context)) {
                    // Stopping the service runs onDestroy, which does the actual teardown.
                    context.stopService(new Intent(context, BackgroundPlay.class));
                }
            } else if (action.equals("com.ui.downvid.player.Backgroung.PLAY_PAUSE")) {
                ExoVideoView view = VideoStore.playerView;
                if (view != null) {
                    // The player is toggled first and then the notification icon, keeping the two
                    // in step.
                    view.togglePlayPause();
                    togglePlayPause();
                }
            } else if (action.equals("com.ui.downvid.player.Backgroung.CLICK")) {
                // The intent is built before the service stops, because onDestroy releases the
                // player whose position it reads.
                Intent videoIntent = createVideoIntent(context);
                startActivity(videoIntent);
                stopService(new Intent(context, BackgroundPlay.class));
            } else if (action.equals("com.ui.downvid.player.Backgroung.NEXT")) {
                // URI mode has no playlist to step through, so only a toast is shown.
                if (VideoStore.currentIndex == -1) {
                    Toast.makeText(BackgroundPlay.this, "No song", Toast.LENGTH_SHORT).show();
                } else {
                    currentIndex = VideoStore.currentIndex;
                    playNext(BackgroundPlay.this);
                }
            } else if (action.equals("com.ui.downvid.player.Backgroung.PREVIOUS")) {
                if (VideoStore.currentIndex == -1) {
                    Toast.makeText(BackgroundPlay.this, "No song", Toast.LENGTH_SHORT).show();
                } else {
                    // Steps from the globally published index, which playAt or the activity may
                    // have changed.
                    currentIndex = VideoStore.currentIndex;
                    playPrevious(BackgroundPlay.this);
                }
            }
        }
    }

    /**
     * Mirrors the notification actions for the buttons inside the player view itself.
     */
    public class PlayerControlListener implements ExoVideoPlaybackControlView.PlaybackControlListener {

        @Override
        public void onEqualizer() {

        }

        @Override
        public void onPopup() {
            // Same order as the CLICK action: the intent reads the player position before
            // stopService tears the player down.
            Intent videoIntent = createVideoIntent(BackgroundPlay.this);
            startActivity(videoIntent);
            stopService(new Intent(getApplicationContext(), BackgroundPlay.class));
        }

        @Override
        public void onNoop() {
            // Stops the service and leaves the teardown to onDestroy.
            stopService(new Intent(getApplicationContext(), BackgroundPlay.class));
        }

        @Override
        public void onSpeed() {

        }

        @Override
        public void onBackground() {

        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPlayPause() {
            // Toggles the published player and then the notification icon, as the PLAY_PAUSE
            // broadcast does.
            VideoStore.playerView.togglePlayPause();
            togglePlayPause();
        }

        @Override
        public void onTrackSelect() {

        }

        @Override
        public void onPrevious() {
            if (VideoStore.currentIndex == -1) {
                Toast.makeText(BackgroundPlay.this, "No song", Toast.LENGTH_SHORT).show();
            } else {
                // Reloads the shared index before stepping, as the receiver does.
                currentIndex = VideoStore.currentIndex;
                playPrevious(BackgroundPlay.this);
            }
        }

        @Override
        public void onPlaylist() {

        }

        @Override
        public void onNext() {
            if (VideoStore.currentIndex == -1) {
                Toast.makeText(BackgroundPlay.this, "No song", Toast.LENGTH_SHORT).show();
            } else {
                currentIndex = VideoStore.currentIndex;
                playNext(BackgroundPlay.this);
            }
        }

        @Override
        public void onResumeBackground() {

        }

        @Override
        public void onResizeToggle() {

        }
    }

}
