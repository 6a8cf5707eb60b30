/*
 * Two Robolectric tests cover downloading a tweet's media into a Dorberia Downloader/Twitter
 * folder under the public Downloads directory. In the first, a link placed on the clipboard before
 * start-up must appear in the URL field. It is fetched as clip.mp4 with the paste button, and a
 * typed link is fetched as thumb.jpg with the other button. The gallery activity must then list
 * both, opening the video in SavedVideoPlayer and the image through a view intent. The second test
 * sends malformed and media-less links and then drops the network, expecting a hidden progress
 * dialog, a matching toast and an empty folder each time. Downloads finish off the main thread, so
 * waitFor and settle poll instead of asserting at once.
 */
package com.dorberia.cuko.thedownloader.twittervideodownloader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.HostRule;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedVideoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.twitter.DownloadHelper;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tweet link pasted or typed is downloaded into the Twitter folder, which the gallery lists and opens. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

    @Rule
    public HostRule hosts = new HostRule();

    /**
     * Set again before each test and read by both tests to find saved files.
     */
    File folder;

    @Before
    public void reset() {
        // adList is static and outlives a single test, so it is emptied to keep entries from an
        // earlier test out of this one.
        T2S_Splash.adList.clear();
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Dorberia Downloader/Twitter");
    }

    @Test
    public void pastedOrTypedTweetLinkIsDownloadedAndTheGalleryOpensIt() throws Exception {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "https://twitter.com/standin/status/1234567890123456789?s=20"));
        TwitterActivity screen = Robolectric.buildActivity(TwitterActivity.class).setup().get();
        // Checked before any click, so the clipboard text must be copied into the field during
        // start-up.
        assertEquals("auto-paste", "https://twitter.com/standin/status/1234567890123456789?s=20", screen.urlInput.getText().toString());
        screen.pasteButton.performClick();
        File video = waitFor(new File(folder, "clip.mp4"));
        // The saved file must be byte-for-byte as long as the server's media/clip.mp4.
        assertEquals(new File(StandInServer.DATA, "media/clip.mp4").length(), video.length());
        // The field is cleared once a download has gone through.
        assertEquals("", screen.urlInput.getText().toString());

        screen.urlInput.setText("https://twitter.com/standin/status/1234567890123456790");
        screen.loginButton.performClick();
        // The second tweet's media is an image, which gives the gallery one video and one picture.
        waitFor(new File(folder, "thumb.jpg"));
        assertFalse(DownloadHelper.progressDialog.isShowing());

        TwitterActivity_MainActivity gallery = Robolectric.buildActivity(TwitterActivity_MainActivity.class).setup().get();
        RecyclerView list = gallery.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView binds no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_tools).performClick();
            Intent open = shadowOf(gallery).getNextStartedActivity();
            // Assumes adapter position i and gallery.videos index i name the same entry.
            String path = gallery.videos.get(i).path;
            if (path.endsWith(".mp4")) {
                assertEquals(SavedVideoPlayer.class.getName(), open.getComponent().getClassName());
                assertEquals(video.getAbsolutePath(), open.getStringExtra("Vplay"));
            } else {
                assertEquals(Intent.ACTION_VIEW, open.getAction());
                assertEquals("image/*", open.getType());
            }
        }
    }

    @Test
    public void badLinkOrNoNetworkSaysSoAndLeavesTheScreenUsable() throws Exception {
        TwitterActivity screen = Robolectric.buildActivity(TwitterActivity.class).setup().get();
        // Cases in order: no status part, no scheme, and a well-formed status whose tweet carries
        // no media; the first two expect the invalid-URL text and the third the no-media text.
        String[] links = {"https://twitter.com/standin", "twitter.com/standin/status/1", "https://twitter.com/standin/status/42"};
        String[] says = {screen.getString(R.string.enter_valid_url), screen.getString(R.string.enter_valid_url), screen.getString(R.string.no_media_on_tweet)};
        for (int i = 0; i < links.length; i++) {
            screen.urlInput.setText(links[i]);
            screen.loginButton.performClick();
            // The lookup finishes off the main thread, so the loop settles up to 1000 times while
            // the dialog still shows.
            for (int t = 0; t < 1000 && DownloadHelper.progressDialog.isShowing(); t++) {
                settle();
            }
            assertFalse(links[i], DownloadHelper.progressDialog.isShowing());
            assertEquals(says[i], ShadowToast.getTextOfLatestToast());
        }
        // A null active network makes the activity's connectivity check fail.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.urlInput.setText("https://twitter.com/standin/status/1234567890123456789");
        screen.loginButton.performClick();
        // No settling happens after this click, so the dialog must never appear or must already be
        // dismissed.
        assertFalse(DownloadHelper.progressDialog.isShowing());
        assertEquals(screen.getString(R.string.no_net_conn), ShadowToast.getTextOfLatestToast());
        // list() returns null when the folder was never created.
        assertTrue(folder.list() == null || folder.list().length == 0);
    }

    /**
     * Polls up to 1000 rounds, each at least 50 ms of real time, then fails with the file's path
     * if it is still missing; the file is returned so callers can read it.
     */
    static File waitFor(File file) throws InterruptedException {
        for (int i = 0; i < 1000 && !file.exists(); i++) {
            settle();
        }
        assertTrue(file + " saved", file.exists());
        return file;
    }

    static void settle() throws InterruptedException {
        // Moves Robolectric's clock on 100 ms and runs the main-thread tasks that fall due, while
        // the real sleep lets background threads make progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }
}
