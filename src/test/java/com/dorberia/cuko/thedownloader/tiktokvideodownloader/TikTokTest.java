/*
 * Two Robolectric tests drive TikTok_MainActivity and its two-tab pager. The first grants storage
 * write access before start-up, types a link into the Download tab and clicks its button, then
 * expects the file in a TiktokVideo folder under external storage and as the single entry in the
 * second tab's list. The second makes start-up show a permission rationale, confirms it, checks
 * the request code, and then hands a granted result back by hand.
 */
package com.dorberia.cuko.thedownloader.tiktokvideodownloader;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dorberia.cuko.HostRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.tiktok.DownloadFragment;
import app.tiktok.TiktokGalleryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Download tab saves a video into a TiktokVideo folder and the Gallery tab lists it. */
@RunWith(RobolectricTestRunner.class)
public class TikTokTest {

    @Rule
    public HostRule hosts = new HostRule();

    @Test
    public void downloadTabSavesAVideoThatTheGalleryTabLists() {
        // Granted before the activity is built, so it already holds write access when setup runs.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TikTok_MainActivity screen = Robolectric.buildActivity(TikTok_MainActivity.class).setup().get();
        assertEquals(2, screen.tabLayout.getTabCount());
        TikTok_MainActivity.TabPagerAdapter tabs = (TikTok_MainActivity.TabPagerAdapter) screen.viewPager.getAdapter();
        // The tab's view is used next, so the test relies on getItem returning the fragment the
        // pager actually attached.
        DownloadFragment download = (DownloadFragment) tabs.getItem(0);
        download.urlInput.setText("https://twittervideodownloaderpro.com/media/clip.mp4");
        // No looper idling comes between the click and the check below, so the file must be
        // written before performClick returns; the download manager shadow fetches inside enqueue,
        // which allows this.
        download.getView().findViewById(com.dorberia.cuko.R.id.login_btn1).performClick();
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "Download/Dorberia Downloader/TiktokVideo/clip.mp4").exists());

        screen.viewPager.setCurrentItem(1);
        // Runs the pending main-thread work from the tab switch, so the gallery has loaded before
        // its list is counted.
        shadowOf(Looper.getMainLooper()).idle();
        TiktokGalleryFragment gallery = (TiktokGalleryFragment) tabs.getItem(1);
        assertEquals(1, gallery.recyclerView.getAdapter().getItemCount());
        assertTrue(gallery.videos.get(0).path.endsWith("TiktokVideo/clip.mp4"));
    }

    @Test
    public void permissionRationaleLeadsOnToTheRequest() {
        // With the rationale flag on, start-up takes the path that shows a dialog instead of
        // requesting at once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        TikTok_MainActivity screen = Robolectric.buildActivity(TikTok_MainActivity.class).setup().get();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity must ask with request code 1001, the same code passed back by hand two
        // lines down.
        assertEquals(1001, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Robolectric does not call onRequestPermissionsResult itself, so the grant is recorded
        // first and the result delivered directly.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, screen.tabLayout.getTabCount());
    }
}
