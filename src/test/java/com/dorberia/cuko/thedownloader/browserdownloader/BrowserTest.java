/*
 * Drives the browser downloader from start to finish under Robolectric. The dashboard fragment's
 * button starts the browser, and a loaded page's videos are offered in a dialog. A chosen video is
 * named and handed to the download service, and the saved file is then listed, played and
 * bookmarked. Each screen is built from the intent pulled off the previous activity's shadow, so
 * the launching click must run before the build. Three helpers are shared: one waits for the
 * found-videos dialog, one lays out a RecyclerView, and one advances the looper while giving
 * background threads time.
 */
package com.dorberia.cuko.thedownloader.browserdownloader;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.HostRule;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.browserdownloader.dnl_bookmarks_feature.BookMarkActivityBrowser;
import com.dorberia.cuko.thedownloader.browserdownloader.download_feature.DownloadManager;
import com.dorberia.cuko.ui.activities.BrowserDownloadedVideos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.consts.AppConstants;
import app.dashboard.DownloaderFragment;
import media.player.app.videoplayer.store.VideoStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser downloader, from the dashboard's browser button. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /**
     * Full page address with its scheme. The first test types the address without a scheme, then
     * expects this full form back as the base URL when the bookmark reopens the page.
     */
    static final String PAGE = "https://videos.example/pages/clips.html";

    @Rule
    public HostRule hosts = new HostRule();

    /**
     * Kept as one flow so that each stage reuses what the one before left behind: the offer
     * dialog, the saved file and the browser activity that still holds the open page.
     */
    @Test
    public void pageVideoIsOfferedSavedListedAndPlayedAndItsBookmarkOpensAgain() throws Exception {
        // Set once per class loader at first use; each test has its own external storage.
        AppConstants.downloadsPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
        // A bare activity is enough to host the fragment, because only its button and the intent
        // that button starts are used.
        AppCompatActivity dashboard = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its button can be found on the next line.
        dashboard.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DownloaderFragment()).commitNow();
        dashboard.findViewById(R.id.sites_browser_open).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // picked up only once.
        MainActivityBrowser browser = Robolectric.buildActivity(MainActivityBrowser.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        browser.addressBar.setText("videos.example/pages/clips.html");
        browser.findViewById(R.id.browser_go).performClick();
        // An offer count of 1 means the page's advert video was left out of the list. The next
        // check confirms the advert host is also gone from the HTML handed to the WebView.
        AlertDialog offer = offer(browser);
        assertEquals("the advert's video is blocked", 1, offer.getListView().getCount());
        assertFalse(shadowOf(browser.webView).getLastLoadDataWithBaseURL().data.contains("ads.example"));

        // The storage permission is granted after the offer appears and before the item click that
        // leads to saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(offer).clickOnItem(0);
        // Choosing an item opens a naming dialog whose view is an EditText. The typed name becomes
        // the file's base name, as in holiday.mp4 below.
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(name).getView()).setText("holiday");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's work start the download service before its intent is read.
        settle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built from that intent and run with flags 0 and startId 1. The assertion
        // after it expects the file to hold bytes by the time startCommand returns.
        Robolectric.buildService(DownloadManager.class, download).create().startCommand(0, 1);
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/Dorberia Downloader/Browser/holiday.mp4");
        assertTrue(saved.length() > 0);

        browser.findViewById(R.id.browser_downloads).performClick();
        BrowserDownloadedVideos downloaded = Robolectric.buildActivity(BrowserDownloadedVideos.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        // The folder is scanned off the main thread; its rows arrive once the scan ends.
        for (int i = 0; i < 100 && downloaded.videos.isEmpty(); i++) settle();
        // A RecyclerView creates no view holders until it is measured and laid out. Without
        // laidOut, position 0 would give null here.
        laidOut(downloaded.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(downloaded).getNextStartedActivity();
        // The play intent carries only an index into VideoStore.pendingPlaylist, with -1 as the
        // default. That entry's path must be the saved file.
        assertEquals(saved.getPath(), VideoStore.pendingPlaylist.get(play.getIntExtra("_videoPosition", -1)).path);

        // Bookmarks the page still open in the browser, then opens the bookmark list from the same
        // activity.
        browser.findViewById(R.id.browser_bookmark_add).performClick();
        browser.findViewById(R.id.browser_bookmarks).performClick();
        BookMarkActivityBrowser bookmarks = Robolectric.buildActivity(BookMarkActivityBrowser.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        RecyclerView.ViewHolder first = laidOut(bookmarks.findViewById(R.id.browser_bookmark_list)).findViewHolderForAdapterPosition(0);
        // The bookmark row shows the page's title, not its address.
        assertEquals("Holiday clips", ((TextView) first.itemView.findViewById(android.R.id.text1)).getText().toString());
        first.itemView.performClick();
        MainActivityBrowser again = Robolectric.buildActivity(MainActivityBrowser.class, shadowOf(bookmarks).getNextStartedActivity()).setup().get();
        // offer is reused here to advance the looper and check the latest dialog's title before
        // the reopened browser's base URL is compared.
        offer(again);
        assertEquals(PAGE, shadowOf(again.webView).getLastLoadDataWithBaseURL().baseUrl);
    }

    @Test
    public void optionsOffLeaveTheAdInAndFindVideosOnlyOnRequest() throws Exception {
        // Unlike the first test, this one starts the browser directly instead of going through the
        // dashboard.
        MainActivityBrowser browser = Robolectric.setupActivity(MainActivityBrowser.class);
        // settle lets the options screen come up before its two toggles are clicked.
        browser.findViewById(R.id.browser_options).performClick();
        settle();
        browser.findViewById(R.id.options_block_ads).performClick();
        browser.findViewById(R.id.options_auto_video_detection).performClick();
        // Back returns to the browser with both options switched off.
        browser.onBackPressed();
        browser.addressBar.setText(PAGE);
        browser.findViewById(R.id.browser_go).performClick();
        // pageUrl is null until a page has loaded, so this waits up to 1000 settle rounds for it.
        for (int i = 0; i < 1000 && browser.pageUrl == null; i++) settle();
        assertNull("nothing offered unasked", ShadowAlertDialog.getLatestAlertDialog());
        browser.findViewById(R.id.browser_find_videos).performClick();
        // Two videos are offered here against one in the first test, because with blocking off the
        // advert's video is listed too.
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
    }

    @Test
    public void aFileAddressSaysThePageFailed() throws Exception {
        MainActivityBrowser browser = Robolectric.setupActivity(MainActivityBrowser.class);
        // A file: address is expected to fail as a page load rather than show anything.
        browser.addressBar.setText("file:///sdcard/page.html");
        browser.findViewById(R.id.browser_go).performClick();
        // ShadowToast gives null until a toast is shown, so this polls up to 100 rounds before
        // comparing the text.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) settle();
        assertEquals(browser.getString(R.string.browser_page_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls up to 1000 settle rounds until any alert dialog has been shown, then asserts that its
     * title is the found-videos string and returns it. If no dialog ever appears, the title check
     * cannot pass.
     */
    static AlertDialog offer(MainActivityBrowser browser) throws InterruptedException {
        for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) settle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(browser.getString(R.string.browser_videos_found), shadowOf(offer).getTitle().toString());
        return offer;
    }

    /**
     * A measure spec of 0 means UNSPECIFIED with size 0. Laying out at 480 by 800 pixels makes the
     * list bind holders for its first visible rows, and the list is returned for chaining.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Runs main-looper tasks due within 200 ms of simulated time, then sleeps 50 ms of real time
     * so that background threads can post results for the next round.
     */
    static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }
}
