/*
 * Drives VideoPlayerActivity through the intent a Video tab row sends and checks what its
 * ExoVideoView player then does: which URI it plays, where it seeks, and how controls, gestures,
 * dialogs and the playlist sheet change it. setUp writes three 16-byte files, clip0 to clip2, and
 * builds a VideoModel for each; openFromList hands that list over through the static
 * VideoStore.pendingPlaylist along with a position and a resume time. Popup and background tests
 * click a control, take the service intent it started from the shadow application, build that
 * service themselves and then send the broadcast actions it listens for. The last test calls the
 * static seek formula directly.
 */
package com.dorberia.cuko.exoplayerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.HostRule;
import com.dorberia.cuko.R;
import com.dorberia.cuko.exoplayerview.activity.EqualiActivity;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;
import com.dorberia.cuko.exoplayerview.service.BackgroundPlay;
import com.dorberia.cuko.exoplayerview.service.playBack;
import com.dorberia.cuko.exoplayerview.ui.ExoVideoPlaybackControlView;
import com.dorberia.cuko.exoplayerview.ui.ExoVideoView;
import com.dorberia.cuko.exoplayerview.widget.SuperAspectRatioFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import app.database.VideoDatabase;
import app.favourite.VideoModel;
import app.player.dialog.TrackSelectionDialog;
import media.player.app.videoplayer.store.VideoStore;

/** The video player, opened the way the Video tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private Application app;
    /**
     * Refilled by setUp for each test: index i holds clip i with videoId 10 + i and folder Movies.
     */
    private final ArrayList<VideoModel> videos = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // currentPath is static, so it is cleared to keep one test's last video from reaching the
        // next.
        VideoPlayerActivity.currentPath = null;
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getFilesDir(), "clip" + i + ".mp4");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Sixteen zero bytes are not decodable video; the tests check the URI handed to
                // the player and its position, not its frames.
                out.write(new byte[16]);
            }
            VideoModel video = new VideoModel();
            video.path = file.getPath();
            video.title = file.getName();
            video.videoId = 10 + i;
            video.folderName = "Movies";
            videos.add(video);
        }
    }

    /** What a Video tab row sends: the playlist in VideoStore and the row's position. */
    private VideoPlayerActivity openFromList(int position, long timeToSeek) {
        // The playlist travels in a static field, not in the intent, so it has to be set again
        // before each build.
        VideoStore.pendingPlaylist = videos;
        // timetoseek carries the resume point in milliseconds; flag, seek and isMutePlay are the
        // other extras a list row sends.
        Intent intent = new Intent(app, VideoPlayerActivity.class).putExtra("_videoPosition", position)
                .putExtra("flag", true).putExtra("seek", true).putExtra("timetoseek", timeToSeek)
                .putExtra("isMutePlay", false);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    private static String playing(ExoVideoView view) {
        // The URI of the current media item, the value most tests compare with uri(i).
        return view.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private String uri(int i) {
        return Uri.fromFile(new File(videos.get(i).path)).toString();
    }

    private static void click(ExoVideoView view, int id) {
        // Idles after the click so posted work, such as switching the media item, has run before
        // the caller asserts.
        view.controller.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listItemExternalFileContentUriAndStreamOpenAndSecondOpenResumes() throws Exception {
        // A history entry for clip 1 is saved first, giving getLastResume an entry to read back
        // after onStop.
        new VideoDatabase(app).saveHistory(videos.get(1));
        VideoPlayerActivity first = openFromList(1, 0);
        assertEquals(uri(1), playing(first.playerView));
        first.playerView.player.seekTo(7000);
        // onStop is called directly; the position it leaves is read back as the string "7000".
        first.onStop();
        String lastResume = new VideoDatabase(app).getLastResume(videos.get(1));
        assertEquals("7000", lastResume);
        // Reopening with that value as timetoseek must start the player at 7000 ms.
        VideoPlayerActivity second = openFromList(1, Long.parseLong(lastResume));
        assertEquals(7000, second.playerView.getCurrentPos());

        // Intents from other apps: a file URI and then a MediaStore content URI, each played
        // exactly as given.
        Uri file = Uri.fromFile(new File(videos.get(0).path));
        VideoPlayerActivity external = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, file)).setup().get();
        assertEquals(file.toString(), playing(external.playerView));
        Uri content = Uri.parse("content://media/external/video/media/7");
        VideoPlayerActivity fromContent = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, content)).setup().get();
        assertEquals(content.toString(), playing(fromContent.playerView));

        // "Open with" on a video address reaches the player, which loads it from the web.
        HostRule.start();
        Intent stream = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("https://videos.example/media/clip.mp4"), "video/mp4");
        // resolveActivity checks that the manifest's filter takes an https video/mp4 intent.
        assertEquals(VideoPlayerActivity.class.getName(), app.getPackageManager().resolveActivity(stream, 0).activityInfo.name);
        ExoVideoView streaming = Robolectric.buildActivity(VideoPlayerActivity.class, stream).setup().get().playerView;
        assertEquals(stream.getDataString(), playing(streaming));
        // Waits, up to a minute, until the track selector has mapped tracks, which happens only
        // once the player has read the stream.
        HostRule.await(() -> streaming.trackSelector.getCurrentMappedTrackInfo());
    }

    @Test
    public void controlsAndGesturesChangeThePlayer() {
        VideoPlayerActivity activity = openFromList(2, 0);
        ExoVideoView view = activity.playerView;
        // Play/pause toggles playWhenReady: one click pauses, a second resumes.
        click(view, R.id.exo_play_pause);
        assertFalse(view.player.getPlayWhenReady());
        click(view, R.id.exo_play_pause);
        assertTrue(view.player.getPlayWhenReady());

        // From the last clip, index 2, next wraps to index 0 and prev wraps back to 2; the clip
        // moved to is also first in the history.
        click(view, R.id.exo_next);
        assertEquals(uri(0), playing(view));
        assertEquals(videos.get(0).path, new VideoDatabase(app).getHistory().get(0).path);
        click(view, R.id.exo_prev);
        assertEquals(uri(2), playing(view));

        // An inner-class instance needs the outer activity as its qualifier.
        VideoPlayerActivity.PlayerGestureListener gestures = activity.new PlayerGestureListener(activity);
        view.player.seekTo(25000);
        // A double tap on the left sixth of the width seeks back ten seconds: 25000 becomes 15000.
        gestures.onDoubleTap(event(view.viewWidth / 6f, 100));
        assertEquals(15000, view.getCurrentPos());

        view.player.seekTo(0);
        // A horizontal drag from x 100 to 420 sets a positive seek target, and the player must
        // stand at that target after the finger lifts.
        gestures.onTouch(view, touch(MotionEvent.ACTION_DOWN, 100));
        gestures.onTouch(view, touch(MotionEvent.ACTION_MOVE, 420));
        gestures.onTouch(view, touch(MotionEvent.ACTION_UP, 420));
        assertTrue(view.controller.seekTarget > 0);
        assertEquals(view.controller.seekTarget, view.getCurrentPos());

        // A vertical scroll at 90% of the width sets the music volume to the bar's share of the
        // maximum, truncated: a bar at 50 of 100 on a 15-step stream gives 7.
        gestures.onScroll(event(view.viewWidth * .9f, 300), event(view.viewWidth * .9f, 200), 0, 40);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals((int) (max * (float) view.volumeProgress.getProgress() / view.maxProgress),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // At 10% of the width the scroll changes brightness instead; screenBrightness must equal
        // the bar's share, e.g. 40 of 100 gives 0.4.
        gestures.onScroll(event(view.viewWidth * .1f, 200), event(view.viewWidth * .1f, 300), 0, -30);
        assertEquals((float) view.brightnessProgress.getProgress() / view.maxProgress,
                activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // Five resize clicks must give 4, 1, 2, 3, 0, five distinct modes in that order.
        ArrayList<Integer> modes = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            click(view, R.id.exo_resize);
            modes.add(SuperAspectRatioFrameLayout.getResizeMode());
        }
        assertEquals(java.util.Arrays.asList(4, 1, 2, 3, 0), modes);
    }

    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at height 100, down and event times both now.
        return MotionEvent.obtain(now, now, action, x, 100, 0);
    }

    private static MotionEvent event(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Built as a move with zero meta state; onDoubleTap and onScroll are handed it as a plain
        // position.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    @Test
    public void speedDialogAndPlaylistSheetDriveThePlayer() throws Exception {
        VideoPlayerActivity activity = openFromList(0, 0);
        ExoVideoView view = activity.playerView;
        click(view, R.id.exo_speed);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 125 on the speed bar and 50 on the pitch bar are expected to give speed 1.5 and pitch
        // 0.75 once the dialog's positive button is clicked.
        drag(dialog.findViewById(R.id.speedSeekBar), 125);
        drag(dialog.findViewById(R.id.pitchSeekBar), 50);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1.5f, view.player.getPlaybackParameters().speed, 0.001f);
        assertEquals(0.75f, view.player.getPlaybackParameters().pitch, 0.001f);

        click(view, R.id.exo_equalizer);
        // The equalizer control starts EqualiActivity and leaves the static equalizer enabled.
        Intent equalizer = shadowOf(app).getNextStartedActivity();
        assertEquals(EqualiActivity.class.getName(), equalizer.getComponent().getClassName());
        assertTrue(ExoVideoView.equalizer.getEnabled());

        click(view, R.id.exo_playlist);
        // The playlist sheet is found by type among the activity's fragments.
        VideoPlayerActivity.VideoListBottomSheet sheet = shown(activity, VideoPlayerActivity.VideoListBottomSheet.class);
        RecyclerView list = sheet.videoList;
        // Nothing lays the sheet's list out here, so it is measured and laid out by hand at 1000
        // by 1000; without a layout findViewHolderForAdapterPosition finds no holder.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(uri(2), playing(view));
        // The static current index follows the tapped row.
        assertEquals(2, VideoStore.currentIndex);
    }

    private static <T> T shown(VideoPlayerActivity activity, Class<T> type) {
        // Dialogs and sheets shown as fragments are held by the activity's fragment manager, so
        // each is found by its type; none of that type fails the test.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type + " not shown");
    }

    /** A user's drag on a bar: the bar's own listener hears fromUser = true. */
    private static void drag(SeekBar bar, int progress) throws Exception {
        // setProgress alone reports fromUser as false, so the bar's own listener is read from the
        // private field and called again with true.
        Field field = SeekBar.class.getDeclaredField("mOnSeekBarChangeListener");
        field.setAccessible(true);
        bar.setProgress(progress);
        ((SeekBar.OnSeekBarChangeListener) field.get(bar)).onProgressChanged(bar, progress, true);
    }

    @Test
    public void popupPlaysTheItemItsNotificationActsAndExpandReopensThePlayer() {
        // Overlay permission is granted so the popup control can start its service.
        ShadowSettings.setCanDrawOverlays(true);
        VideoPlayerActivity activity = openFromList(1, 0);
        activity.playerView.player.seekTo(3000);
        click(activity.playerView, R.id.exo_popup);
        // The started intent must carry list position 1 and the 3000 ms point; the defaults -5 and
        // 0 make a missing extra fail.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(playBack.class.getName(), start.getComponent().getClassName());
        assertEquals(1, start.getIntExtra("pos", -5));
        assertEquals(3000, start.getLongExtra("timetoseek", 0));

        // The service is built from that same intent; startCommand(0, 1) passes flags 0 and start
        // id 1.
        playBack popup = Robolectric.buildService(playBack.class, start).create().startCommand(0, 1).get();
        // The popup's player is reached through the static VideoStore.player as well as through
        // the service's view.
        assertEquals(uri(1), playing(VideoStore.player));
        assertEquals(3000, VideoStore.player.getCurrentPos());
        app.sendBroadcast(new Intent("com.ui.downvid.player.PopupVideoPlayer.PLAY_PAUSE"));
        idle();
        assertFalse(popup.playerView.player.getPlayWhenReady());
        // NEXT is sent with the Backgroung prefix, yet the popup is expected to move from clip 1
        // to clip 2.
        app.sendBroadcast(new Intent("com.ui.downvid.player.Backgroung.NEXT"));
        idle();
        assertEquals(uri(2), playing(popup.playerView));

        popup.playerView.player.seekTo(4000);
        // CLICK expands the popup: it must start the full player at the popup's index 2 and time
        // 4000 and stop the popup service.
        app.sendBroadcast(new Intent("com.ui.downvid.player.PopupVideoPlayer.CLICK"));
        idle();
        Intent expand = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), expand.getComponent().getClassName());
        assertEquals(2, expand.getIntExtra("_videoPosition", -1));
        assertEquals(4000, expand.getLongExtra("timetoseek", 0));
        assertEquals(playBack.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** A two-finger move resizes the popup, which stays shown; the resize control keeps it on screen. */
    @Test
    public void popupPinchAndResizeControlKeepItShownOnScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        click(openFromList(0, 0).playerView, R.id.exo_popup);
        playBack popup = Robolectric.buildService(playBack.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // With the controls hidden, one finger stays at 100 while the second goes down at 200 and
        // moves to 300.
        popup.playerView.controller.hideController();
        popup.playerView.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100));
        // The pointer index sits in the action's upper bits: 1 shifted by
        // ACTION_POINTER_INDEX_SHIFT names pointer 1 as the one going down, or later up.
        popup.playerView.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200));
        popup.playerView.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100, 300));
        popup.playerView.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 300));
        popup.playerView.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 100));
        // idleFor moves the looper clock on half a second so work delayed after the gesture runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Read from the view root, the width is the one the window actually holds, and the player
        // view must still be visible.
        assertEquals(200, popup.popupView.getViewRootImpl().mWindowAttributes.width);
        assertEquals(android.view.View.VISIBLE, popup.playerView.getVisibility());
        // The control's next size is 300 px wide, so the window moves left to fit the 320 px screen.
        click(popup.playerView, R.id.exo_resize);
        assertEquals(300, popup.popupView.getViewRootImpl().mWindowAttributes.width);
        // x = 20 is 320 - 300, so the wider window's right edge sits at the screen's edge.
        assertEquals(20, popup.popupView.getViewRootImpl().mWindowAttributes.x);
    }

    /** Started again, the popup keeps one window, one player and one progress ticker. */
    @Test
    public void popupStartedAgainKeepsOneWindowAndReleasesTheFirstPlayer() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        click(openFromList(0, 0).playerView, R.id.exo_popup);
        // The controller is kept so a second start command can go to the same service instance.
        ServiceController<playBack> service = Robolectric.buildService(playBack.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        playBack popup = service.get();
        android.view.View firstWindow = popup.popupView;
        // The first window, playback thread and handler are kept to be checked after the second
        // start.
        Thread firstPlayback = popup.playerView.player.getPlaybackLooper().getThread();
        android.os.Handler firstHandler = popup.handler;
        service.startCommand(0, 2);
        idle();
        // Afterwards exactly the new window is attached and the first one is gone.
        assertTrue(popup.popupView.isAttachedToWindow());
        assertFalse(firstWindow.isAttachedToWindow());
        // join waits at most five seconds for the first player's playback thread to end.
        firstPlayback.join(5000);
        assertFalse(firstPlayback.isAlive());
        // The first handler must hold no pending progressTicker posts, so only one ticker is left.
        assertFalse(firstHandler.hasCallbacks(popup.progressTicker));
    }

    private static MotionEvent fingers(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        // Pointer i gets id i, x from xs[i] and y 100; the trailing arguments are meta state 0,
        // button state 0, x and y precision 1, device 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void backgroundPlayNotificationActions() {
        VideoPlayerActivity activity = openFromList(0, 0);
        click(activity.playerView, R.id.exo_background);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundPlay.class.getName(), start.getComponent().getClassName());
        BackgroundPlay service = Robolectric.buildService(BackgroundPlay.class, start).create().startCommand(0, 1).get();
        // Background play must start on the clip the activity was showing, index 0.
        assertEquals(uri(0), playing(service.playerView));

        // From clip 0, NEXT gives 1, PREVIOUS gives 0, and PREVIOUS again wraps round to 2.
        String[] steps = {"NEXT", "PREVIOUS", "PREVIOUS"};
        int[] expected = {1, 0, 2};
        for (int i = 0; i < steps.length; i++) {
            app.sendBroadcast(new Intent("com.ui.downvid.player.Backgroung." + steps[i]));
            idle();
            assertEquals(uri(expected[i]), playing(service.playerView));
        }
        app.sendBroadcast(new Intent("com.ui.downvid.player.Backgroung.PLAY_PAUSE"));
        idle();
        assertFalse(service.playerView.player.getPlayWhenReady());

        // BackgroundPlay is listed as running before CLOSE is sent; the test then expects that
        // service to be stopped.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BackgroundPlay.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent("com.ui.downvid.player.Backgroung.CLOSE"));
        idle();
        assertEquals(BackgroundPlay.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void backgroundStartedAgainPausesOnOneTapAndShowsPlay() {
        VideoPlayerActivity activity = openFromList(0, 0);
        click(activity.playerView, R.id.exo_background);
        Intent start = shadowOf(app).getNextStartedService();
        // Two start commands reach the same instance, as when background play is chosen twice; one
        // PLAY_PAUSE must still pause and set VideoStore.isPaused.
        BackgroundPlay service = Robolectric.buildService(BackgroundPlay.class, start).create()
                .startCommand(0, 1).startCommand(0, 2).get();
        app.sendBroadcast(new Intent("com.ui.downvid.player.Backgroung.PLAY_PAUSE"));
        idle();
        assertFalse(service.playerView.player.getPlayWhenReady());
        assertTrue(VideoStore.isPaused);
    }

    @Test
    public void trackDialogChoiceChangesTheTrackSelector() throws Exception {
        // A short silent WAV: the extractor maps it to one audio track without a decoder.
        File wav = new File(app.getFilesDir(), "tone.wav");
        // 8000 samples at 8000 Hz mono is one second of 16-bit silence: 16000 data bytes after a
        // 44-byte header.
        int samples = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: RIFF size 36 + 16000, fmt chunk length 16, PCM format 1, one
        // channel, 8000 Hz, byte rate 16000, block align 2, 16 bits, then data length 16000;
        // allocate left the samples zero.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(b.array());
        }
        // Clip 0's path is swapped for the WAV before opening, so the player gets a file it can
        // read tracks from.
        videos.get(0).path = wav.getPath();
        VideoPlayerActivity activity = openFromList(0, 0);
        ExoVideoView view = activity.playerView;
        // Up to 3000 waits of 20 ms, about a minute, for the tracks to be mapped before the track
        // dialog is opened.
        for (int i = 0; i < 3000 && view.trackSelector.getCurrentMappedTrackInfo() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        click(view, R.id.exo_track);
        TrackSelectionDialog dialog = shown(activity, TrackSelectionDialog.class);
        // keyAt(0) is the renderer index of the first tab, kept to check its disabled flag
        // afterwards.
        int renderer = dialog.tabFragments.keyAt(0);
        android.view.ViewGroup choices = (android.view.ViewGroup) dialog.tabFragments.valueAt(0).getView()
                .findViewById(R.id.exo_track_selection_view);
        // The first choice is clicked and confirmed with OK; the assert below expects that
        // renderer to end up disabled.
        choices.getChildAt(0).performClick();
        dialog.getView().findViewById(R.id.track_selection_dialog_ok_button).performClick();
        idle();
        assertTrue(view.trackSelector.getParameters().getRendererDisabled(renderer));
    }

    @Test
    public void seekSwipeMovesTenSecondsPerCentimetreWithinTheVideo() {
        // Each pair of seekTarget lines shows the rule: 20000 + 10000 × 2 / 1 = 40000, and with 2
        // as the third argument 20000 + 10000 × 2 / 2 = 30000.
        assertEquals(40000, ExoVideoPlaybackControlView.seekTarget(20000, 60000, 1, 2f));
        assertEquals(30000, ExoVideoPlaybackControlView.seekTarget(20000, 60000, 2, 2f));
        // Results are held within the video: 55000 + 10000 stops at 60000, 5000 - 10000 stops at
        // 0, but with duration -1 no upper bound applies and 5000 + 90000 = 95000.
        assertEquals(60000, ExoVideoPlaybackControlView.seekTarget(55000, 60000, 1, 1f));
        assertEquals(0, ExoVideoPlaybackControlView.seekTarget(5000, 60000, 1, -1f));
        assertEquals(95000, ExoVideoPlaybackControlView.seekTarget(5000, -1, 1, 9f));
    }
}
