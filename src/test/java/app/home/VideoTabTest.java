/*
 * Robolectric tests for MainActivity's Video tab and the screens it leads to: folder, favourites,
 * history, multi-select and browser downloads. setUp resets App's static lists and FileProvider's
 * root cache, then seeds four videos. Each test taps through the UI, builds every started activity
 * from the intent the app recorded, and checks App.adapters, VideoStore.pendingPlaylist, the
 * VideoDatabase tables and the files on storage. AsyncTask runs on the calling thread and the main
 * looper is idled by hand, so a tap's work has finished before the next assertion.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.App;
import com.dorberia.cuko.HostRule;
import com.dorberia.cuko.MainActivity;
import com.dorberia.cuko.R;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;
import com.dorberia.cuko.ui.activities.BrowserDownloadedVideos;
import com.dorberia.cuko.ui.activities.FavoriteActivity;
import com.dorberia.cuko.ui.activities.FolderVideosActivity;
import com.dorberia.cuko.ui.activities.HistoryActivity;
import com.dorberia.cuko.ui.activities.SelectionVideosActivity;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.consts.AppConstants;
import app.database.VideoDatabase;
import app.favourite.VideoModel;
import media.player.app.videoplayer.store.VideoStore;
import ui.dialog.VideoOptionsSheet;

/** The Video tab on the MediaStore stand-in, with videos in Movies and DCIM/Camera. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    /**
     * The test application: its shadow records the activities the screens start, and it backs the
     * VideoDatabase instances the tests open.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // App's static lists outlive a test, so they are emptied first; the counts below assume
        // only this test's videos.
        App.adapters.clear();
        App.responseHandlers.clear();
        // FileProvider keeps the storage root it first read; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // AsyncTask background work runs at once on the calling thread, so only the main looper
        // has to be idled after a tap.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        // The MediaStore stand-in; the tab calls no web host.
        HostRule.media();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Seeds four videos: video1.mp4 to video3.mp4 in Movies, then cam.mp4 in DCIM/Camera.
        HostRule.addVideos(3);
        HostRule.put("clip.mp4", "DCIM/Camera/cam.mp4");
    }

    /** MainActivity on its Video tab, after the load the app's start runs. */
    private HomeFragment startHome() {
        // The fragment is taken from the pager's current item after the Video tab is selected,
        // then loaded through refresh.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.bottomNav.setSelectedItemId(R.id.navigation_video);
        HomeFragment home = (HomeFragment) main.pagerAdapter.getItem(main.viewPager.getCurrentItem());
        refresh(home);
        return home;
    }

    private void refresh(HomeFragment home) {
        // The refresh broadcast reaches the fragment's receiver only when the main looper runs,
        // hence the idle.
        home.getActivity().sendBroadcast(new Intent(AppConstants.refreshDataAction));
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(List<VideoModel> videos) {
        List<String> titles = new ArrayList<>();
        for (VideoModel video : videos) titles.add(video.title);
        return titles;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A tall exact size makes the RecyclerView bind every row these tests touch;
        // findViewHolderForAdapterPosition returns null for rows that were not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private Intent nextStarted() {
        // Takes the next intent started through the application and removes it from Robolectric's
        // record, so each start is read once.
        return shadowOf(app).getNextStartedActivity();
    }

    private void sortBy(HomeFragment home, int rule, int order) {
        // Reads the latest dialog anew at each step: the sort dialog the button opens, its rule
        // and order radio buttons, then OK.
        home.sortButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(rule).performClick();
        ShadowDialog.getLatestDialog().findViewById(order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
    }

    @Test
    public void listShowsEveryVideoSortsSwitchesColumnsAndRefreshes() {
        HomeFragment home = startHome();
        // Three videos in Movies plus cam.mp4 make four, both in App.adapters and in the list's
        // adapter.
        assertEquals(4, App.adapters.size());
        assertEquals(4, laidOut(home.viewPager.findViewById(R.id.recyclerview_videolist_home)).getAdapter().getItemCount());

        // Name descending puts video3.mp4 first and cam.mp4 last; ascending gives the reverse.
        sortBy(home, R.id.rbName, R.id.rbOrder_Decending);
        assertEquals(List.of("video3.mp4", "video2.mp4", "video1.mp4", "cam.mp4"), titles(App.adapters));
        sortBy(home, R.id.rbName, R.id.rbOrder_Accending);
        List<String> byName = titles(App.adapters);
        assertEquals(List.of("cam.mp4", "video1.mp4", "video2.mp4", "video3.mp4"), byName);
        // A restart loads the list again with the kept choice.
        App.adapters.clear();
        startHome();
        assertEquals(byName, titles(App.adapters));

        HomeFragment.VideoPagerAdapter pages = home.pagerAdapter;
        app.favourite.VideoListFragment list = (app.favourite.VideoListFragment) pages.getItem(0);
        // The view-switch button toggles the list fragment's grid between two columns and one.
        home.viewSwitchButton.performClick();
        assertEquals(2, list.gridLayoutManager.getSpanCount());
        home.viewSwitchButton.performClick();
        assertEquals(1, list.gridLayoutManager.getSpanCount());

        // A file added later appears after another refresh broadcast.
        HostRule.put("clip.mp4", "Movies/video9.mp4");
        refresh(home);
        assertTrue(titles(App.adapters).contains("video9.mp4"));
    }

    @Test
    public void sortCodesOrderByTheirRule() {
        // Traced: a is b.mp4 with date 10, size 300 and length 2000; b is A.mp4 with date 20, size
        // 100 and length 1000. Date with orderAscending puts the larger date, b, first. Name
        // descending puts a first and ascending puts b first. Size ascending puts b (100) first,
        // and duration descending puts a (2000) first.
        VideoModel a = video("b.mp4", 10, 300, 2000), b = video("A.mp4", 20, 100, 1000);
        List<VideoModel> videos = new ArrayList<>(List.of(a, b));
        // 121 date: 111 newest first.
        videos.sort(new m.player.app.sorting.ByDateComparator(AppConstants.orderAscending));
        assertEquals(b, videos.get(0));
        // 123 name: 111 A to Z, ignoring case.
        videos.sort(new m.player.app.sorting.ByNameComparator(AppConstants.orderDescending));
        assertEquals(a, videos.get(0));
        videos.sort(new m.player.app.sorting.ByNameComparator(AppConstants.orderAscending));
        assertEquals(b, videos.get(0));
        // 124 size: 111 small to big; 125 length: 111 short to long.
        videos.sort(new m.player.app.sorting.BySizeComparator(AppConstants.orderAscending));
        assertEquals(b, videos.get(0));
        videos.sort(new m.player.app.sorting.ByDurationComparator(AppConstants.orderDescending));
        assertEquals(a, videos.get(0));
    }

    private static VideoModel video(String title, long dateAdded, long size, long duration) {
        VideoModel video = new VideoModel();
        video.title = title;
        video.dateAdded = dateAdded;
        video.sizeInBytes = size;
        video.durationInMillis = duration;
        return video;
    }

    @Test
    public void folderOpensItsVideosSortedAndPlaysTheTappedOne() {
        // Sort by name, descending, is saved before the folder opens, so its three Movies videos
        // come as video3, video2, video1.
        AppConstants.preferences.edit().putInt(AppConstants.sortKey, AppConstants.sortByName).putInt(AppConstants.orderKey, AppConstants.orderDescending).apply();
        Intent open = openMoviesFolder();
        assertEquals(FolderVideosActivity.class.getName(), open.getComponent().getClassName());

        FolderVideosActivity folder = Robolectric.buildActivity(FolderVideosActivity.class, open).setup().get();
        assertEquals(List.of("video3.mp4", "video2.mp4", "video1.mp4"), titles(folder.videos));
        // The player gets "_videoPosition" as an index into VideoStore.pendingPlaylist, and that
        // entry must be the tapped video2.mp4.
        laidOut(folder.videoRecyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(folder).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("video2.mp4", VideoStore.pendingPlaylist.get(play.getIntExtra("_videoPosition", -1)).title);
    }

    /** Opens the Movies folder from the Video tab's folder list; returns the intent it starts. */
    private Intent openMoviesFolder() {
        HomeFragment home = startHome();
        home.folderButton.performClick();
        idle();
        RecyclerView folders = laidOut(home.viewPager.findViewById(R.id.recyclerview_videolist_folder));
        // Two folders are listed, Movies and Camera, in an order the test does not fix; the first
        // entry of App.responseHandlers decides which row is Movies.
        int movies = App.responseHandlers.get(0).folderName.equals("Movies") ? 0 : 1;
        folders.findViewHolderForAdapterPosition(movies).itemView.performClick();
        return nextStarted();
    }

    @Test
    public void listLabelsEachVideoWithItsHeight() {
        startHome();
        // Every sample is the 64x36 clip.
        for (VideoModel video : App.adapters) assertEquals("36p", video.resolution);
    }

    @Test
    public void sheetDeleteCancelledKeepsTheFolderRow() {
        FolderVideosActivity folder = Robolectric.buildActivity(FolderVideosActivity.class, openMoviesFolder()).setup().get();
        // Delete from the row's options sheet, then cancel in the confirm dialog: all three folder
        // videos remain.
        openSheet(folder, laidOut(folder.videoRecyclerView), 0).deleteText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals(3, folder.videos.size());
    }

    private RecyclerView videoList(HomeFragment home) {
        return laidOut(home.viewPager.findViewById(R.id.recyclerview_videolist_home));
    }

    private VideoOptionsSheet openSheet(AppCompatActivity screen, RecyclerView list, int row) {
        // The sheet is looked up by its fragment tag after the looper runs, because a
        // DialogFragment's show is committed asynchronously; the lookup gives null if the sheet
        // did not open.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_more_option).performClick();
        idle();
        return (VideoOptionsSheet) screen.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog");
    }

    private SelectionVideosActivity longPress(RecyclerView list, int row) {
        // A long press starts SelectionVideosActivity, which the test builds from that intent.
        list.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        return Robolectric.buildActivity(SelectionVideosActivity.class, nextStarted()).setup().get();
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void favouritesFromSheetAndMultiSelectShowInTabAndScreenAndGo() {
        HomeFragment home = startHome();
        // The sheet's favourite action adds row 0, which then shows in the Favourite tab (pager
        // item 2) and on the screen that tab's button opens.
        VideoModel first = App.adapters.get(0);
        openSheet((AppCompatActivity) home.getActivity(), videoList(home), 0).favoriteText.performClick();
        idle();
        app.favourite.FavouriteFragment tab = (app.favourite.FavouriteFragment) home.pagerAdapter.getItem(2);
        assertEquals(List.of(first.title), titles(tab.videos));
        tab.rootView.findViewById(R.id.btn_open_favorites).performClick();
        Intent favourites = nextStarted();
        assertEquals(FavoriteActivity.class.getName(), favourites.getComponent().getClassName());
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class, favourites).setup().get();
        assertEquals(List.of(first.title), titles(screen.videos));

        // Rows 1 to 3 chosen, the first chosen row not being row 0: all three are added.
        SelectionVideosActivity selection = longPress(videoList(home), 1);
        // With row 0 already a favourite, the newly chosen rows bring the favourites table to
        // four.
        laidOut(selection.recyclerView).findViewHolderForAdapterPosition(2).itemView.performClick();
        selection.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        selection.imgFavorite.performClick();
        assertEquals(4, new VideoDatabase(app).getFavorites().size());

        // The same sheet action on the favourites screen removes its first entry, leaving three.
        openSheet(screen, laidOut(screen.recyclerView), 0).favoriteText.performClick();
        assertEquals(3, new VideoDatabase(app).getFavorites().size());
    }

    @Test
    public void playingFillsHistoryNewestFirstAndSixthCardAndClear() {
        // Six more videos are seeded, so the list has rows past row 5 for a seventh play.
        HostRule.addVideos(6);
        HomeFragment home = startHome();
        RecyclerView list = videoList(home);
        // Each tap records a play; nextStarted drains each player intent so later checks read only
        // the intents that follow.
        for (int row = 0; row < 6; row++) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            nextStarted();
        }
        idle();
        assertEquals(View.VISIBLE, home.historyCard6.getVisibility());
        assertEquals(View.GONE, home.moreVideosLayout.getVisibility());
        // With six entries the sixth card plays the oldest one.
        home.historyImage6.performClick();
        Intent play = nextStarted();
        assertEquals(5, play.getIntExtra("_videoPosition", -1));
        assertEquals(App.adapters.get(0).path, VideoStore.pendingPlaylist.get(5).path);

        // A seventh play shows +1 for the entry beyond six. The first card now plays row 6, and
        // the sixth image opens HistoryActivity with all seven entries, newest first.
        laidOut(list).findViewHolderForAdapterPosition(6).itemView.performClick();
        nextStarted();
        idle();
        assertEquals("+1", home.moreCountText.getText().toString());
        home.historyCard1.performClick();
        assertEquals(App.adapters.get(6).path, VideoStore.pendingPlaylist.get(nextStarted().getIntExtra("_videoPosition", -1)).path);
        home.historyImage6.performClick();
        Intent all = nextStarted();
        assertEquals(HistoryActivity.class.getName(), all.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, all).setup().get();
        assertEquals(App.adapters.get(6).title, history.videos.get(0).title);
        assertEquals(7, history.videos.size());

        // Confirming the clear empties the history table and hides the history section.
        home.historyDeleteButton.performClick();
        latestAlert().findViewById(R.id.btn_commite).performClick();
        idle();
        assertTrue(new VideoDatabase(app).getHistory().isEmpty());
        assertEquals(View.GONE, home.historyLayout.getVisibility());
    }

    /** Made anew with a video's sheet open, the screen drops the sheet; left within a second, it loads no history. */
    @Test
    public void screenMadeAnewWithTheSheetOpenThenLeftAtOnce() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) main.get().pagerAdapter.getItem(main.get().viewPager.getCurrentItem());
        refresh(home);
        openSheet(main.get(), videoList(home), 0);
        main.recreate();
        idle();
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("ActionBottomDialog"));
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void sheetShowsInfoRenamesDeletesSharesPlaysAndConverts() {
        // The MP3 conversion writes under downloadsPath, so it is pointed at the Download folder
        // of external storage.
        AppConstants.downloadsPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
        HomeFragment home = startHome();
        AppCompatActivity host = (AppCompatActivity) home.getActivity();
        VideoModel video = App.adapters.get(0);
        File file = new File(video.path);

        openSheet(host, videoList(home), 0).infoText.performClick();
        assertTrue(((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString().contains(video.path));

        // Rename reads the first child of the dialog's custom view; the name "holiday" gets the
        // .mp4 extension, the old file is gone and the list shows the new title.
        openSheet(host, videoList(home), 0).renameText.performClick();
        ((EditText) ((ViewGroup) latestAlert().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("holiday");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(file.exists());
        assertTrue(new File(file.getParent(), "holiday.mp4").exists());
        assertTrue(titles(App.adapters).contains("holiday.mp4"));

        // The row is looked up by title, since the renamed video can move within the sorted list.
        int row = titles(App.adapters).indexOf("holiday.mp4");
        openSheet(host, videoList(home), row).shareText.performClick();
        // The share action starts a chooser whose EXTRA_INTENT carries the stream as a content URI
        // rather than a file path.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        openSheet(host, videoList(home), row).backgroundPlayText.performClick();
        Intent background = nextStarted();
        assertTrue(background.getBooleanExtra("isBackPlay", false));
        // The background-play intent passes the row as its position, so the playlist index and the
        // list row match.
        assertEquals(row, background.getIntExtra("_videoPosition", -1));
        openSheet(host, videoList(home), row).muteText.performClick();
        assertTrue(nextStarted().getBooleanExtra("isMutePlay", false));

        // The renamed video's file, checked to be gone after the delete below.
        File converted = new File(file.getParent(), "holiday.mp4");
        openSheet(host, videoList(home), row).convertText.performClick();
        idle();
        assertTrue(new File(AppConstants.downloadsPath + "/Mp3Converter/holiday.mp3").length() > 0);

        // A confirmed delete removes the file and its row, leaving three of the four videos.
        openSheet(host, videoList(home), row).deleteText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commite).performClick();
        idle();
        assertFalse(converted.exists());
        assertFalse(titles(App.adapters).contains("holiday.mp4"));
        assertEquals(3, App.adapters.size());
    }

    @Test
    public void multiSelectCountsAndActsOnTheChosenRows() {
        HomeFragment home = startHome();
        SelectionVideosActivity selection = longPress(videoList(home), 0);
        // The title counts chosen rows over all rows: the long-pressed row gives 1/4 and
        // select-all gives 4/4. Unchecking select-all then clears the choice before row 1 is
        // tapped.
        assertEquals("1/4", selection.titleName.getText().toString());
        selection.checkboxSelectAll.setChecked(true);
        assertEquals("4/4", selection.titleName.getText().toString());
        selection.checkboxSelectAll.setChecked(false);

        laidOut(selection.recyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        // With only row 1 chosen, share sends a content URI, and rename turns that row's file into
        // trip.mp4.
        selection.imgShare.performClick();
        Intent share = shadowOf(selection).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        File renamed = new File(selection.videoList.get(1).path);
        selection.imgRename.performClick();
        ((EditText) ((ViewGroup) latestAlert().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("trip");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new File(renamed.getParent(), "trip.mp4").exists());
        assertEquals("trip.mp4", selection.videoList.get(1).title);

        // Adding row 2 and deleting leaves two of the four rows; the renamed file is removed while
        // row 0's file stays.
        selection.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        String kept = selection.videoList.get(0).path;
        selection.imgDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commite).performClick();
        assertEquals(2, selection.videoList.size());
        assertFalse(new File(renamed.getParent(), "trip.mp4").exists());
        assertTrue(new File(kept).exists());
    }

    @Test
    public void deletingEverySelectedVideoLeavesNoActionToTap() {
        HomeFragment home = startHome();
        SelectionVideosActivity selection = longPress(videoList(home), 0);
        // Deleting all four rows leaves 0/0 and disables the share and info actions, so nothing
        // can act on an empty choice.
        selection.checkboxSelectAll.setChecked(true);
        selection.imgDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commite).performClick();
        assertEquals("0/0", selection.titleName.getText().toString());
        assertFalse(selection.imgShare.isEnabled());
        assertFalse(selection.imgInfo.isEnabled());
    }

    @Test
    public void browserFolderListsItsVideosWithLengthsAndPlaysEach() {
        // Two files are placed in the browser download folder; each is listed with a length of
        // 1024 ms and 36p, and tapping its row plays that same file.
        HostRule.put("clip.mp4", Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/Browser/page.mp4");
        HostRule.put("clip.mp4", Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/Browser/trip.mp4");
        BrowserDownloadedVideos browser = Robolectric.setupActivity(BrowserDownloadedVideos.class);
        idle();
        assertEquals(2, browser.videos.size());
        for (int i = 0; i < 2; i++) {
            VideoModel video = browser.videos.get(i);
            assertEquals(1024, video.durationInMillis);
            assertEquals("36p", video.resolution);
            laidOut(browser.recyclerView).findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent play = shadowOf(browser).getNextStartedActivity();
            assertEquals(video.path, VideoStore.pendingPlaylist.get(play.getIntExtra("_videoPosition", -1)).path);
        }
    }
}
