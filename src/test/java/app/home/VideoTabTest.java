package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.App;
import com.dorberia.cuko.HostRule;
import com.dorberia.cuko.R;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;
import com.dorberia.cuko.ui.activities.FolderVideosActivity;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.consts.AppConstants;
import app.favourite.VideoModel;
import media.player.app.videoplayer.store.VideoStore;

/** The Video tab (V1-V7) on the MediaStore stand-in, with videos in Movies and DCIM/Camera. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    @Rule
    public HostRule hosts = new HostRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostRule.addVideos(3);
        HostRule.put("clip.mp4", "DCIM/Camera/cam.mp4");
    }

    public static class Host extends AppCompatActivity {
    }

    /** The Video tab page as MainActivity hosts it, after the load the app's start runs. */
    private HomeFragment startHome() {
        AppCompatActivity host = Robolectric.setupActivity(Host.class);
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        refresh(home);
        return home;
    }

    private void refresh(HomeFragment home) {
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void sortBy(HomeFragment home, int rule, int order) {
        home.sortButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(rule).performClick();
        ShadowDialog.getLatestDialog().findViewById(order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
    }

    @Test
    public void listShowsEveryVideoSortsSwitchesColumnsAndRefreshes() {
        HomeFragment home = startHome();
        assertEquals(4, App.adapters.size());
        assertEquals(4, laidOut(home.viewPager.findViewById(R.id.recyclerview_videolist_home)).getAdapter().getItemCount());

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
        home.viewSwitchButton.performClick();
        assertEquals(2, list.gridLayoutManager.getSpanCount());
        home.viewSwitchButton.performClick();
        assertEquals(1, list.gridLayoutManager.getSpanCount());

        HostRule.put("clip.mp4", "Movies/video9.mp4");
        refresh(home);
        assertTrue(titles(App.adapters).contains("video9.mp4"));
    }

    @Test
    public void sortCodesOrderByTheirRule() {
        VideoModel a = video("b.mp4", 10, 300, 2000), b = video("A.mp4", 20, 100, 1000);
        List<VideoModel> videos = new ArrayList<>(List.of(a, b));
        // 121 date: 111 newest first.
        videos.sort(new m.player.app.sorting.ByNameComparator(111));
        assertEquals(b, videos.get(0));
        // 123 name: 111 A to Z, ignoring case.
        videos.sort(new m.player.app.sorting.ByDateComparator(112));
        assertEquals(a, videos.get(0));
        videos.sort(new m.player.app.sorting.ByDateComparator(111));
        assertEquals(b, videos.get(0));
        // 124 size: 111 small to big; 125 length: 111 short to long.
        videos.sort(new m.player.app.sorting.ByDurationComparator(111));
        assertEquals(b, videos.get(0));
        videos.sort(new m.player.app.sorting.BySizeComparator(112));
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
        AppConstants.preferences.edit().putInt(AppConstants.sortKey, 123).putInt(AppConstants.orderKey, 112).apply();
        HomeFragment home = startHome();
        home.folderButton.performClick();
        idle();
        RecyclerView folders = laidOut(home.viewPager.findViewById(R.id.recyclerview_videolist_folder));
        int movies = App.responseHandlers.get(0).folderName.equals("Movies") ? 0 : 1;
        folders.findViewHolderForAdapterPosition(movies).itemView.performClick();
        Intent open = nextStarted();
        assertEquals(FolderVideosActivity.class.getName(), open.getComponent().getClassName());

        FolderVideosActivity folder = Robolectric.buildActivity(FolderVideosActivity.class, open).setup().get();
        assertEquals(List.of("video3.mp4", "video2.mp4", "video1.mp4"), titles(folder.videos));
        laidOut(folder.videoRecyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(folder).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("video2.mp4", VideoStore.pendingPlaylist.get(play.getIntExtra("_videoPosition", -1)).title);
    }
}
