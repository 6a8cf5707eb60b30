/*
 * Robolectric tests for MainActivity's Me tab and the screens and services it leads to. setUp
 * makes paused AsyncTasks run on the calling thread and resets AppConstants.downloadsPath to this
 * test's storage. startMeTab opens the tab in the Host subclass and drains every started intent,
 * so nextStarted afterwards returns only what the test's own clicks start. Tests click views, then
 * read started intents, dialogs, toasts, written files, preferences, alarms and notifications
 * through Robolectric shadows.
 */
package app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.content.Context.ALARM_SERVICE;
import static android.content.Context.NOTIFICATION_SERVICE;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorberia.cuko.HostRule;
import com.dorberia.cuko.MainActivity;
import com.dorberia.cuko.R;
import com.dorberia.cuko.files_cleaner.CheckRecentRun;
import com.dorberia.cuko.files_cleaner.SplashScreen;
import com.dorberia.cuko.files_cleaner.WhatsappCleanerActivity;
import com.dorberia.cuko.files_cleaner.tabs.TabLayoutActivity;
import com.dorberia.cuko.ui.activities.ActivityAboutUS;
import com.dorberia.cuko.ui.activities.Mp3ConverterActivity;
import com.dorberia.cuko.ui.activities.VideoListActivity;
import com.dorberia.cuko.ui.me.ThemeActivity;
import com.dorberia.cuko.ui.me.ThemePreviewActivity;
import com.google.common.util.concurrent.MoreExecutors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.consts.AppConstants;
import app.favourite.VideoModel;
import app.utils.AppUtils;
import standin.server.StandInServer;

/** MainActivity's Me tab: theme, menu and storage, MP3 converter, WhatsApp cleaner. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // With a direct executor, an AsyncTask's background work runs inline when it is executed,
        // so files exist as soon as the click returns; results posted to the main looper still
        // need idle().
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        // Each test has its own storage folder, but the class keeps the path it first read.
        AppConstants.downloadsPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
    }

    /** The app's main screen on a device without Chrome: an intent for its package finds no activity. */
    public static class Host extends MainActivity {
        @Override
        public void startActivity(Intent intent, Bundle options) {
            // Throwing here stands in for a device where no activity handles this package, so the
            // code under test must catch it and start a package-less intent instead, which the
            // game test checks.
            if ("com.android.chrome".equals(intent.getPackage())) {
                throw new ActivityNotFoundException();
            }
            super.startActivity(intent, options);
        }
    }

    /**
     * Host is built instead of MainActivity so every activity the tab starts goes through the
     * override above.
     */
    private MeFragment startMeTab() {
        Host main = Robolectric.setupActivity(Host.class);
        main.findViewById(R.id.navigation_me).performClick();
        idle();
        // What the other tabs start on their own (a permission request) is not the Me tab's.
        while (nextStarted() != null) {
        }
        // The pager's current index selects the Me fragment from the adapter's fragment list.
        return (MeFragment) main.pagerAdapter.fragments.get(main.viewPager.getCurrentItem());
    }

    /**
     * Each call removes and returns the oldest started intent, or null once none are left, which
     * is what lets the loop in startMeTab drain the queue.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themeChosenInPreviewIsTheAppTheme() {
        // measure(0, 0) passes UNSPECIFIED specs; the layout then creates holders so the third
        // theme (index 2) can be clicked.
        ThemeActivity themes = Robolectric.setupActivity(ThemeActivity.class);
        RecyclerView grid = themes.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent preview = shadowOf(themes).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());

        ThemePreviewActivity previewScreen = Robolectric.buildActivity(ThemePreviewActivity.class, preview).setup().get();
        previewScreen.findViewById(R.id.tvApply).performClick();

        // Index 2 carries through: the applied colour is theme_colors[2], and a fresh MainActivity
        // takes its background from theme_backgrounds[2].
        assertEquals(app.getResources().getIntArray(R.array.theme_colors)[2], AppUtils.getThemeColor());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(app.getResources().getColor(app.getResources().obtainTypedArray(R.array.theme_backgrounds).getResourceId(2, 0)),
                ((ColorDrawable) main.rootLayout.getBackground()).getColor());
    }

    @Test
    public void menuOpensPagesAndConverterAndStorageShows() {
        // Arguments are block count 1000, free 300 and available 250; the expected text uses the
        // available count, not the free one, over the total.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
        AppConstants.preferences.edit().putString("about_us", "https://example.org/about").apply();
        MeFragment fragment = startMeTab();

        assertEquals(AppUtils.formatSize(250L * ShadowStatFs.BLOCK_SIZE) + " Free / " + AppUtils.formatSize(1000L * ShadowStatFs.BLOCK_SIZE),
                fragment.storageText.getText().toString());

        fragment.settingsButton.performClick();
        idle();
        LinearLayout menu = (LinearLayout) fragment.menuFragment.getView();
        // The menu has six rows; the last, index 5, opens the about page with the stored URL and a
        // fixed title.
        assertEquals(6, menu.getChildCount());
        menu.getChildAt(5).performClick();
        Intent about = nextStarted();
        assertEquals(ActivityAboutUS.class.getName(), about.getComponent().getClassName());
        assertEquals("https://example.org/about", about.getStringExtra("URL"));
        assertEquals("About us", about.getStringExtra("name"));

        // Calls the handler directly with index 1, which opens the converter.
        fragment.onMenuItemClick(null, 1);
        assertEquals(Mp3ConverterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The game pictures load from the Remote Config prefix; a game opens without Chrome. */
    @Test
    public void gamePicturesLoadAndLinkOpensWithoutChrome() throws Exception {
        HostRule.start();
        // The image prefix is read from the JSON file's entries and stored in preferences along
        // with the game link before the tab starts.
        String prefix = new JSONObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA, "remoteconfig.json"))))
                .getJSONObject("entries").getString("game_native_portrate");
        AppConstants.preferences.edit().putString("qureka_link", "https://example.org/games").putString("game_native_portrate", prefix).apply();
        MeFragment fragment = startMeTab();
        fragment.gameRecyclerView.measure(0, 0);
        fragment.gameRecyclerView.layout(0, 0, 1080, 1920);
        ImageView game = fragment.gameRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_game1);
        // Waits until the first game image has loaded a bitmap, so the click below acts on a fully
        // bound row.
        HostRule.await(() -> game.getDrawable() instanceof BitmapDrawable ? game : null);

        game.performClick();

        // Host threw for the package-named intent, so this is the fallback: same link, no package.
        Intent opened = nextStarted();
        assertEquals("https://example.org/games", opened.getDataString());
        assertEquals(null, opened.getPackage());
    }

    /** The MP3 converter on two videos: each converts to an MP3 named up to the first dot that opens; the converter lists both; the media store reads them as audio of the videos' length. */
    @Test
    public void converterWritesMp3sThatTheListShowsAndOpens() {
        HostRule.media();
        // The same clip is copied twice: clip.v2.mp4 should give clip.mp3, cut at the first dot,
        // and trip.mp4 should give trip.mp3.
        HostRule.put("clip.mp4", "Movies/clip.v2.mp4");
        HostRule.put("clip.mp4", "Movies/trip.mp4");
        Mp3ConverterActivity converter = Robolectric.setupActivity(Mp3ConverterActivity.class);
        converter.addButton.performClick();
        Intent pick = nextStarted();
        assertEquals(VideoListActivity.class.getName(), pick.getComponent().getClassName());

        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, pick).setup().get();
        idle();
        for (int row = 0; row < 2; row++) {
            list.recyclerView.measure(0, 0);
            list.recyclerView.layout(0, 0, 1080, 1920);
            list.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
            list.bottomFrame.performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
            assertEquals("audio/*", shadowOf(list).getNextStartedActivity().getType());
        }

        // Sorted by display name, so clip.mp3 comes before trip.mp3; both copies share one source
        // clip, so each length equals the first video's.
        try (Cursor audio = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_display_name", "duration"}, null, null, "_display_name")) {
            for (String name : new String[]{"clip.mp3", "trip.mp3"}) {
                assertTrue(audio.moveToNext());
                assertEquals(name, audio.getString(0));
                assertEquals(list.videos.get(0).durationInMillis, audio.getLong(1));
            }
        }
        // A new converter screen, built after the conversions, lists both files.
        ActivityController<Mp3ConverterActivity> again = Robolectric.buildActivity(Mp3ConverterActivity.class).setup();
        assertEquals(2, again.get().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void videoNameWithoutDotKeepsWholeName() {
        VideoListActivity list = Robolectric.setupActivity(VideoListActivity.class);
        VideoModel video = new VideoModel();
        // The path and title contain no dot, so the whole name is kept; the file lands under
        // downloadsPath, which setUp resets.
        video.path = HostRule.put("clip.mp4", "Movies/holiday").getPath();
        video.title = "holiday";
        AppUtils.convertToMp3(list, video);
        idle();
        assertTrue(new File(AppConstants.downloadsPath + "/Mp3Converter/holiday.mp3").exists());
    }

    /**
     * Writes 10 zero bytes at the given path under the media folder, creating missing parent
     * folders first.
     */
    private File mediaFile(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/" + path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[10]);
        out.close();
        return file;
    }

    /** The Me tab opens the cleaner on API 28 and below; the tests run on 35, so it starts as the tab starts it. */
    @Test
    public void cleanerShowsCategoriesWithFilesAndDeletesSelected() throws IOException {
        // Images and Documents each hold one file, the document one level down in Sent, while the
        // video folder has only .nomedia; the test expects just two categories.
        File image = mediaFile("WhatsApp Images/a.jpg");
        mediaFile("WhatsApp Video/.nomedia");
        mediaFile("WhatsApp Documents/Sent/d.pdf");
        Intent cleaner = new Intent(app, WhatsappCleanerActivity.class);
        WhatsappCleanerActivity categories = Robolectric.buildActivity(WhatsappCleanerActivity.class, cleaner).setup().get();
        assertEquals(2, categories.categoryList.getChildCount());
        View images = categories.categoryList.getChildAt(0);
        assertEquals("Images", ((TextView) images.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Documents", ((TextView) categories.categoryList.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());
        images.performClick();
        Intent tabs = shadowOf(categories).getNextStartedActivity();
        assertEquals("image", tabs.getStringExtra("category"));

        TabLayoutActivity tabScreen = Robolectric.buildActivity(TabLayoutActivity.class, tabs).setup().get();
        idle();
        ViewPager pager = tabScreen.findViewById(R.id.viewpager);
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Clicking the image selects it; item 1 of the share-or-delete dialog then deletes the
        // selected file.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        pager.getChildAt(0).findViewById(R.id.btn_share_delete).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice.getListView()).performItemClick(1);
        assertFalse(image.exists());
    }

    @Test
    public void cleanerIsComingSoonAbove28() {
        // On this API level the tab shows a toast and starts no activity.
        startMeTab().whatsappCleanerLayout.performClick();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void cleanerLauncherTurnsTheReminderOnAndOpensTheCleaner() {
        // The launcher query confirms SplashScreen is declared as a launcher entry; building it
        // with that intent sets the enabled flag and starts CheckRecentRun.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ArrayList<String> starts = new ArrayList<>();
        for (ResolveInfo start : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            starts.add(start.activityInfo.name);
        }
        assertTrue(starts.contains(SplashScreen.class.getName()));
        Robolectric.buildActivity(SplashScreen.class, launcher.setClassName(app, SplashScreen.class.getName())).setup();
        assertTrue(app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getBoolean("enabled", false));
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(CheckRecentRun.class.getName(), check.getComponent().getClassName());
        // Running the service's start command schedules an alarm and opens the cleaner screen.
        Robolectric.buildService(CheckRecentRun.class, check).startCommand(0, 1);
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(ALARM_SERVICE)).getNextScheduledAlarm());
        assertEquals(WhatsappCleanerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void recentRunRemindsOnlyAfterThreeDaysAway() {
        // lastRun set to now: no notification is shown, but an alarm is still scheduled for a
        // later check.
        app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putBoolean("enabled", true)
                .putLong("lastRun", System.currentTimeMillis()).commit();
        Robolectric.buildService(CheckRecentRun.class).startCommand(0, 1);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(NOTIFICATION_SERVICE)).size());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(ALARM_SERVICE)).getNextScheduledAlarm());

        // With lastRun moved back by CheckRecentRun.DELAY, the next start shows exactly one
        // notification.
        app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putLong("lastRun", System.currentTimeMillis() - CheckRecentRun.DELAY).commit();
        Robolectric.buildService(CheckRecentRun.class).startCommand(0, 2);
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(NOTIFICATION_SERVICE)).size());
    }
}
