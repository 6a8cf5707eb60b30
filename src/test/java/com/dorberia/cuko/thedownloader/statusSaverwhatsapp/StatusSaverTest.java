/*
 * Robolectric tests of the WhatsApp status saver: the hub's tour, install check and permission
 * prompt, the Recent screen and the Saved screen. Status files are placed under STATUSES and
 * copies under SAVED. Tests then check listing, opening, copying into the Images and Videos
 * folders, sharing, multi-delete and empty states on resume. fromSitesTab and openHub reach the
 * screens. fragment idles the main looper and fails at once if a tab is missing, and row lays out
 * a list and returns one row's view. tourStep and withText find the showcase overlay and a text
 * inside it. Before each test the FileProvider root cache is cleared and storage is granted. After
 * each test the static ad list is emptied.
 */
package com.dorberia.cuko.thedownloader.statusSaverwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.HostRule;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import ads.splash.AdConfig;
import app.dashboard.SitesTest;
import app.statussaver.ui.RecentImagesFragment;
import app.statussaver.ui.RecentVideosFragment;
import app.statussaver.ui.SavedVideoAdapter;
import app.statussaver.ui.StatusImageFragment;
import app.statussaver.ui.VideosFragment;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * Relative path of the folder the Recent screen reads statuses from.
     */
    static final String STATUSES = "WhatsApp/Media/.Statuses/";
    /**
     * The saver's own folder under Downloads. The tests use its Images/ and Videos/ subfolders.
     */
    static final String SAVED = Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/Whatsapp Status/";

    @Rule
    public HostRule hosts = new HostRule();

    /**
     * Clearing the cached roots lets share URIs resolve against this test's storage. Both storage
     * permissions are granted so screens start without asking.
     */
    @Before
    public void storageGranted() throws Exception {
        // FileProvider keeps the first storage root it saw; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * adList is static, so an ad config added by one test would stay in force for the next unless
     * it is cleared here.
     */
    @After
    public void noAdConfig() {
        T2S_Splash.adList.clear();
    }

    /** The Sites tab's WhatsApp Open starts the hub: the two-step tour, then Recent and Saved open when WhatsApp is installed. */
    @Test
    public void hubOpensRecentAndSaved() throws Exception {
        // Installing a package named "com.whatsapp" makes the package manager report WhatsApp as
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp());
        Whatsapp_MainActivity hub = fromSitesTab(R.id.sites_whatsapp_open, Whatsapp_MainActivity.class);

        // The hint button starts a tour of two steps, each shown as a MaterialShowcaseView on the
        // decor view.
        hub.findViewById(R.id.whtshint).performClick();
        View first = tourStep(hub);
        assertNotNull(withText(first, "Download"));
        withText(first, "GOT IT").performClick();
        View second = tourStep(hub);
        // The second step must be a different overlay from the first, not the first one left in
        // place.
        assertTrue(second != null && second != first);
        withText(second, "GOT IT").performClick();
        // After two "GOT IT" taps no overlay remains.
        assertNull(tourStep(hub));

        // With WhatsApp present, the Recent and Saved buttons start their screens directly.
        hub.findViewById(R.id.recentstories).performClick();
        assertEquals(RecentStoriesActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.savedstories).performClick();
        assertEquals(SavedStoriesActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** WhatsApp Open without WhatsApp: a dialog offers its store page instead of a screen. */
    @Test
    public void withoutWhatsAppTheStorePageIsOffered() {
        // No package is installed, so the hub sees no WhatsApp.
        Whatsapp_MainActivity hub = openHub();
        hub.findViewById(R.id.recentstories).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button leads to a VIEW intent for the Play Store details page of
        // com.whatsapp.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", store.getDataString());
    }

    /** The hub asks for storage only while it is missing (it used to ask on every launch). */
    @Test
    public void permissionPromptOnlyWhileStorageIsMissing() {
        // Both permissions are granted in storageGranted, so the first hub requests nothing.
        assertNull(shadowOf(openHub()).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With write denied the hub asks again, and the request carries two permissions.
        assertEquals(2, shadowOf(openHub()).getLastRequestedPermission().requestedPermissions.length);
    }

    /** The Sites tab's WhatsApp Recent lists the statuses, opens them, and Download copies them into the saver's folders. */
    @Test
    public void recentListsOpensAndDownloads() throws Exception {
        // Two images and two videos in the statuses folder give two rows on each tab.
        for (String name : new String[]{"a.jpg", "b.jpg"}) HostRule.put("thumb.jpg", STATUSES + name);
        for (String name : new String[]{"c.mp4", "d.mp4"}) HostRule.put("clip.mp4", STATUSES + name);
        RecentStoriesActivity recent = fromSitesTab(R.id.sites_whatsapp_recent, RecentStoriesActivity.class);
        RecyclerView images = fragment(recent, RecentImagesFragment.class).recyclerView;
        RecyclerView videos = fragment(recent, RecentVideosFragment.class).recyclerView;
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(2, videos.getAdapter().getItemCount());

        // imageItems is read through the class, as a static list. The path at index 1 is the one
        // the viewer must open on.
        String image = RecentImagesFragment.imageItems.get(1).path;
        row(images, 1).findViewById(R.id.img_tools).performClick();
        Intent view = shadowOf(recent).getNextStartedActivity();
        assertEquals(image, view.getStringExtra("Vplay"));
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, view).setup().get();
        // The viewer pages both images and starts at page 1, the row that was tapped.
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // Download copies at once. A copy of the same length proves the whole file arrived.
        row(images, 1).findViewById(R.id.text_download).performClick();
        assertEquals(new File(image).length(), saved("Images/" + new File(image).getName()).length());

        String video = fragment(recent, RecentVideosFragment.class).items.get(0).path;
        row(videos, 0).findViewById(R.id.img_tools).performClick();
        Intent play = shadowOf(recent).getNextStartedActivity();
        // Videos open in VideoPlayer with the path in "Vplay", as images do in ImageViewer.
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(video, play.getStringExtra("Vplay"));
        row(videos, 0).findViewById(R.id.text_download).performClick();
        File copy = saved("Videos/" + new File(video).getName());
        assertEquals(new File(video).length(), copy.length());
        // Querying by the _data column for the copy's absolute path shows whether the copy was
        // indexed. Exactly one row is expected.
        try (Cursor row = recent.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, "_data = ?", new String[]{copy.getAbsolutePath()}, null)) {
            assertEquals(1, row.getCount());
        }
    }

    /** With an ad config in force and no ad filled, Download still copies at once. */
    @Test
    public void downloadCopiesWhenNoAdFills() {
        // An ad config naming admob, with adsCount "0" and an ad unit id, is put in force, and no
        // ad is filled.
        AdConfig config = new AdConfig();
        config.checkAdWhatsapp = "admob";
        config.adsCount = "0";
        config.admobInterId = "standin-unit";
        T2S_Splash.adList.add(config);
        HostRule.put("clip.mp4", STATUSES + "c.mp4");
        RecentStoriesActivity recent = Robolectric.buildActivity(RecentStoriesActivity.class).setup().get();
        row(fragment(recent, RecentVideosFragment.class).recyclerView, 0).findViewById(R.id.text_download).performClick();
        // The copy must exist right after the click, so no ad wait holds up the download.
        assertTrue(saved("Videos/c.mp4").exists());
    }

    /** A status that WhatsApp removed before Download is tapped: the copy fails and says so, without a crash. */
    @Test
    public void downloadOfAVanishedStatusReportsTheFailure() {
        File status = HostRule.put("clip.mp4", STATUSES + "c.mp4"), picture = HostRule.put("thumb.jpg", STATUSES + "a.jpg");
        RecentStoriesActivity recent = Robolectric.buildActivity(RecentStoriesActivity.class).setup().get();
        // The buttons are taken while both rows are still listed, before the files are deleted.
        View download = row(fragment(recent, RecentVideosFragment.class).recyclerView, 0).findViewById(R.id.text_download);
        View downloadPicture = row(fragment(recent, RecentImagesFragment.class).recyclerView, 0).findViewById(R.id.text_download);
        // Both files are gone by the time Download is tapped, so each copy fails.
        assertTrue(status.delete() && picture.delete());
        download.performClick();
        // Each failure is reported by its own toast, one for video and one for image.
        assertEquals("Video download failed", ShadowToast.getTextOfLatestToast());
        downloadPicture.performClick();
        assertEquals("Image download failed", ShadowToast.getTextOfLatestToast());
    }

    /** Statuses shown, then all gone: on resume the Recent and Saved tabs show their empty state again. */
    @Test
    public void emptiedFoldersShowTheEmptyStateOnResume() {
        // One recent status, one saved image and one saved video, so each of the three tabs starts
        // non-empty.
        File[] files = {HostRule.put("thumb.jpg", STATUSES + "a.jpg"),
                HostRule.put("thumb.jpg", SAVED + "Images/a.jpg"), HostRule.put("clip.mp4", SAVED + "Videos/c.mp4")};
        ActivityController<RecentStoriesActivity> recent = Robolectric.buildActivity(RecentStoriesActivity.class).setup();
        ActivityController<SavedStoriesActivity> saved = Robolectric.buildActivity(SavedStoriesActivity.class).setup();
        View[] empty = {fragment(recent.get(), RecentImagesFragment.class).noDataLayout,
                fragment(saved.get(), StatusImageFragment.class).noDataLayout, fragment(saved.get(), VideosFragment.class).noDataLayout};
        // While a tab has rows, its empty layout is not visible.
        for (View view : empty) assertTrue(view.getVisibility() != View.VISIBLE);
        for (File file : files) assertTrue(file.delete());
        // On resume each screen reads its folders again and finds them empty.
        recent.pause().resume();
        saved.pause().resume();
        for (View view : empty) assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** Saved lists the copies, opens and shares them, and multi-delete removes the chosen ones. */
    @Test
    public void savedListsOpensSharesAndDeletes() {
        // Two saved images and three saved videos.
        HostRule.put("thumb.jpg", SAVED + "Images/a.jpg");
        HostRule.put("thumb.jpg", SAVED + "Images/b.jpg");
        File[] clips = {HostRule.put("clip.mp4", SAVED + "Videos/c.mp4"),
                HostRule.put("clip.mp4", SAVED + "Videos/d.mp4"), HostRule.put("clip.mp4", SAVED + "Videos/e.mp4")};
        SavedStoriesActivity saved = Robolectric.buildActivity(SavedStoriesActivity.class).setup().get();
        RecyclerView images = fragment(saved, StatusImageFragment.class).recyclerView;
        RecyclerView videos = fragment(saved, VideosFragment.class).recyclerView;
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(3, videos.getAdapter().getItemCount());

        // Outside selection mode a tap opens the viewer: SavedImageViewer for images,
        // SavedVideoPlayer for videos.
        row(images, 0).findViewById(R.id.selectitem).performClick();
        Intent view = shadowOf(saved).getNextStartedActivity();
        assertEquals(SavedImageViewer.class.getName(), view.getComponent().getClassName());
        assertEquals(2, Robolectric.buildActivity(SavedImageViewer.class, view).setup().get().viewPager.getAdapter().getCount());
        row(videos, 1).findViewById(R.id.selectitem).performClick();
        assertEquals(SavedVideoPlayer.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());

        // Share sends a content URI under the app's FileProvider authority, not a file path.
        row(videos, 0).findViewById(R.id.shareID).performClick();
        Uri shared = shadowOf(saved).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.dorberia.cuko", shared.getAuthority());

        // The path at position 1 is taken from the static videos list before deletion, because it
        // is the one row left unselected.
        String kept = SavedVideoAdapter.videos.get(1).path;
        // A long click starts selection with row 0. The later tap on row 2 adds it instead of
        // opening a player.
        row(videos, 0).findViewById(R.id.selectitem).performLongClick();
        row(videos, 2).findViewById(R.id.selectitem).performClick();
        SavedVideoAdapter adapter = (SavedVideoAdapter) videos.getAdapter();
        assertEquals(2, adapter.selectedPositions.size());
        // A null menu item stands in for the delete action. Deletion then waits for the dialog's
        // positive button and an idle looper.
        adapter.actionModeCallback.onActionItemClicked(adapter.actionMode, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each clip survives exactly when it is the kept path, so the two selected clips are gone.
        for (File clip : clips) assertEquals(clip.getAbsolutePath().equals(kept), clip.exists());
        assertEquals(1, adapter.getItemCount());
    }

    /** The screen a button of the Sites tab's WhatsApp section starts. */
    static <T extends Activity> T fromSitesTab(int button, Class<T> screen) throws Exception {
        // SitesTest.sitesTab gives the Sites tab fragment, and its activity owns the buttons.
        Activity main = SitesTest.sitesTab().getActivity();
        main.findViewById(button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The started intent is checked for the expected screen and then used to build it, so its
        // extras reach that screen.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * The hub is started by its class name, as an explicit intent with no extras.
     */
    static Whatsapp_MainActivity openHub() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.dorberia.cuko.thedownloader.statusSaverwhatsapp.Whatsapp_MainActivity");
        return Robolectric.buildActivity(Whatsapp_MainActivity.class, intent).setup().get();
    }

    /**
     * A package needs only its name to be reported as installed.
     */
    static PackageInfo whatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        return info;
    }

    static File saved(String path) {
        return new File(Environment.getExternalStorageDirectory(), SAVED + path);
    }

    /**
     * Idling first lets pending fragment transactions finish. Unlike the Instagram helper, a
     * missing fragment fails the test at once instead of returning null.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * A 1080 by 4000 layout is tall enough to bind the rows the tests ask for.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which would
     * throw here.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View tourStep(Activity activity) {
        // The looper clock is moved on one second so that any delayed showing of the next step has
        // run before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are searched, which is where the showcase overlay
        // is attached.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) return decor.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. contentEquals
     * compares the characters of any CharSequence, styled text included.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
