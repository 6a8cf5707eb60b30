/*
 * Exercises the fbdownloader screens under Robolectric: sign-in and logout, the story buckets
 * loaded for a saved token, saving and sharing stories, the saved-file galleries, the copy-link
 * download, and the bucket and token parsers. signIn posts the login form over HTTP and copies
 * each Set-Cookie header into the WebView CookieManager. Most tests also write TOKEN to KeyStore,
 * which together with the cookies lets the main screen load without the login screen. Before each
 * test the cached KeyStore preferences and FileProvider's root cache are cleared. Waits go through
 * HostRule.await with a supplier that yields null until its condition holds.
 */
package com.dorberia.cuko.thedownloader.fbdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dorberia.cuko.HostRule.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorberia.cuko.HostRule;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbGalleryActivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedImageViewer;
import com.dorberia.cuko.thedownloader.fbdownloader.FbGallery.FbSavedVideoPlayer;
import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabycopylink.FbCoplinkMainactivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.dornerio.model.StoryGroup;
import app.gallery.VideoAdapter;
import app.dornerio.storage.KeyStore;

/**
 * NATIVE graphics mode draws bitmaps and views with real graphics code rather than no-op shadows,
 * which the gallery and image screens go through.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookTest {

    @Rule
    public HostRule hosts = new HostRule();

    /**
     * The token loginAndLogout expects the login page to yield. Other tests write it straight to
     * KeyStore so they can skip the login screen.
     */
    public static final String TOKEN = "AQHstandinDTSG:42";
    /**
     * Reference clip, found relative to the working directory. A download counts as finished once
     * the saved file reaches this file's byte length.
     */
    static final File CLIP = new File("stubs/standin/server/data/media/clip.mp4");

    @org.junit.Before
    public void freshPrefs() throws Exception {
        // KeyStore keeps the preferences, FileProvider the storage root, it first saw; each test has its own.
        KeyStore.prefs = null;
        // sCache is a private static field, so setAccessible must come first and get is called
        // with null as its target.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Signs in at the stand-in as the WebView would, keeping its cookies for facebook.com. */
    public static void signIn(String url) throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput makes the request a POST. The body is form-encoded, so the at sign is
        // written as %40.
        login.setDoOutput(true);
        // Closing the stream ends the body. getHeaderFields then sends the request and reads the
        // response headers.
        try (OutputStream out = login.getOutputStream()) {
            out.write("email=sam%40example.com&pass=secret".getBytes(StandardCharsets.UTF_8));
        }
        // The status line comes back under a null key, which equalsIgnoreCase rejects, and header
        // names are matched ignoring case. Each Set-Cookie value is stored on its own.
        for (java.util.Map.Entry<String, java.util.List<String>> header : login.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String cookie : header.getValue()) {
                    CookieManager.getInstance().setCookie("https://www.facebook.com", cookie);
                }
            }
        }
    }

    /** Login keeps the cookies and the fb_dtsg token; logout clears both and opens the dashboard. */
    @Test
    public void loginAndLogout() throws Exception {
        LoginWithFB login = Robolectric.buildActivity(LoginWithFB.class).setup().get();
        WebView webView = login.findViewById(R.id.fb_login_web);
        // Signs in at the very URL the login activity loaded. onPageFinished is then called by
        // hand, because the shadow WebView does not fetch the page itself.
        signIn(shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, LoginWithFB.LOGIN_URL);
        // Waits until the activity is finishing, which here comes after the token has been stored.
        await(() -> login.isFinishing() ? true : null);
        assertEquals(TOKEN, KeyStore.readPref("key"));
        assertEquals(FB_MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        FB_MainActivity main = Robolectric.buildActivity(FB_MainActivity.class).setup().get();
        // performIdentifierAction runs the drawer item's handler as a tap would, and logout first
        // asks for confirmation.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work posted by the confirm button before the cookies and preferences are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the token preference reads back as an empty string, not null.
        assertEquals("", KeyStore.readPref("key"));
        assertNull(CookieManager.getInstance().getCookie("https://www.facebook.com"));
        assertTrue(main.isFinishing());
        assertEquals(DownloaderMain_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The profile and two buckets show; a bucket opens its stories; save writes the video, then shares it. */
    @Test
    public void storiesSaveAndShare() throws Exception {
        signIn(LoginWithFB.LOGIN_URL);
        KeyStore.writePref("key", TOKEN);
        FB_MainActivity main = Robolectric.buildActivity(FB_MainActivity.class).setup().get();
        RecyclerView list = main.recyclerView;
        // The adapter may still be null while the buckets load, so the condition checks for null
        // before it counts the two items.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 ? true : null);
        assertEquals("Sam Stand", main.toolbarTitle.getText().toString());
        // Measuring and laying out creates holders. Position 1 is the second bucket.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        // The intent is read from the application's shadow, which is where starts made through the
        // application context are recorded.
        Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(FB_StoryActivity.class.getName(), open.getComponent().getClassName());
        // The chosen bucket is also kept in the static currentStory, whose title is checked before
        // the story screen is built.
        assertEquals("Ben Cho", FB_StoryActivity.currentStory.title);

        FB_StoryActivity story = Robolectric.buildActivity(FB_StoryActivity.class, open).setup().get();
        ((ViewPager) story.findViewById(R.id.viewPager)).setCurrentItem(1);
        story.findViewById(R.id.main_action).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/Dorberia Downloader/FBMedia/facebooKStories/2101.mp4");
        // The wait ends once the saved file has the reference clip's byte length.
        await(() -> saved.length() == CLIP.length() ? true : null);
        // A second press of the same button shares the saved file. The started chooser wraps an
        // ACTION_SEND intent in EXTRA_INTENT.
        story.findViewById(R.id.main_action).performClick();
        Intent share = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /** The drawer's profile item tapped while the profile still loads does nothing, and the load goes on. */
    @Test
    public void profileItemWhileTheProfileLoads() throws Exception {
        signIn(LoginWithFB.LOGIN_URL);
        KeyStore.writePref("key", TOKEN);
        // Only create runs, so the activity has not yet been started or resumed when the drawer
        // item is used.
        FB_MainActivity main = Robolectric.buildActivity(FB_MainActivity.class).create().get();
        // The call returns true because the item is handled, even though the handler does nothing
        // while loading.
        assertTrue(main.navigationView.getMenu().performIdentifierAction(R.id.openProfile, 0));
        // await returns once main.profile is set, which shows the earlier tap did not stop the
        // load.
        await(() -> main.profile);
    }

    /** The saved-stories screen lists the saved files; a saved video plays from the video gallery and the video folder. */
    @Test
    public void savedStoriesAndVideoGallery() throws Exception {
        // The stories folder gets one video (2001.mp4) and one image (2000.jpg). The separate
        // videos folder gets 2101.mp4, whose File is kept for later comparisons.
        HostRule.put("clip.mp4", "Download/Dorberia Downloader/FBMedia/facebooKStories/2001.mp4");
        HostRule.put("thumb.jpg", "Download/Dorberia Downloader/FBMedia/facebooKStories/2000.jpg");
        File video = HostRule.put("clip.mp4", "Download/Dorberia Downloader/FBMedia/Videos_Facebook/2101.mp4");
        FB_savedStoryActivity saved = Robolectric.buildActivity(FB_savedStoryActivity.class).setup().get();
        RecyclerView stories = saved.findViewById(R.id.recyclerView);
        // Counts the two saved stories, the video and the image.
        assertEquals(2, stories.getAdapter().getItemCount());
        stories.measure(0, 0);
        stories.layout(0, 0, 1080, 1920);
        // Picks the video's row by the first saved story's type: row 0 if it is a video, row 1
        // otherwise.
        stories.findViewHolderForAdapterPosition(saved.savedStories.get(0).isVideo ? 0 : 1).itemView.findViewById(R.id.image).performClick();
        Intent open = shadowOf(saved.getApplication()).getNextStartedActivity();
        assertEquals(FB_videoPlayer.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("file").endsWith("facebooKStories/2001.mp4"));
        // Building the player with this intent checks that it starts on that file without failing.
        Robolectric.buildActivity(FB_videoPlayer.class, open).setup();

        FBVideoGallery gallery = Robolectric.buildActivity(FBVideoGallery.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        // Only the videos folder is listed here, so the file in the stories folder is not counted.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectitem).performClick();
        Intent play = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FbSavedVideoPlayer.class.getName(), play.getComponent().getClassName());
        // The gallery passes the plain absolute path under the Vplay extra.
        assertEquals(video.getPath(), play.getStringExtra("Vplay"));

        // The drawer's video folder lists the same file and streams it.
        signIn(LoginWithFB.LOGIN_URL);
        KeyStore.writePref("key", TOKEN);
        FB_MainActivity main = Robolectric.buildActivity(FB_MainActivity.class).setup().get();
        // The folder item starts FB_VideosActivity, which is built from the intent it started.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_fbfolder, 0);
        FB_VideosActivity folder = Robolectric.buildActivity(FB_VideosActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // videoFiles must hold exactly the one file, compared as File objects.
        assertEquals(java.util.List.of(video), folder.videoFiles);
        // The list click handler is called directly, with a null view, for position 0.
        folder.onListItemClick(folder.getListView(), null, 0, 0);
        Intent stream = shadowOf(folder).getNextStartedActivity();
        // Unlike the gallery, the folder passes a file: URI string under video_path.
        assertEquals(Uri.fromFile(video).toString(), stream.getStringExtra("video_path"));
        Robolectric.buildActivity(FB_StreamVideo.class, stream).setup();
    }

    /** A second long press in the video gallery adds its row to the rows already checked. */
    @Test
    public void videoGalleryLongPressesAddUp() {
        // The same clip is laid down twice under two ids, giving two rows.
        HostRule.put("clip.mp4", "Download/Dorberia Downloader/FBMedia/Videos_Facebook/2101.mp4");
        HostRule.put("clip.mp4", "Download/Dorberia Downloader/FBMedia/Videos_Facebook/2102.mp4");
        FBVideoGallery gallery = Robolectric.buildActivity(FBVideoGallery.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The first long press starts action mode, and the second adds its row. The title counts
        // the checked rows, going from 1 to 2.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectitem).performLongClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectitem).performLongClick();
        assertEquals("2 Selected", gallery.adapter.actionMode.getTitle().toString());
    }

    /** A pasted video link is saved into Videos_Facebook and listed in the gallery's first tab. */
    @Test
    public void mediaByLinkAndGallery() throws Exception {
        signIn(LoginWithFB.LOGIN_URL);
        KeyStore.writePref("key", TOKEN);
        FbCoplinkMainactivity link = Robolectric.buildActivity(FbCoplinkMainactivity.class).setup().get();
        ((EditText) link.findViewById(R.id.fb_link)).setText("https://www.youtube.com/watch?v=2001");
        link.findViewById(R.id.fb_download).performClick();
        assertEquals("No video in this link", ShadowToast.getTextOfLatestToast());
        ((EditText) link.findViewById(R.id.fb_link)).setText("https://www.facebook.com/watch/?v=2001");
        link.findViewById(R.id.fb_download).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/Dorberia Downloader/FBMedia/Videos_Facebook/2001.mp4");
        await(() -> saved.length() == CLIP.length() ? true : null);

        FbGalleryActivity gallery = Robolectric.buildActivity(FbGalleryActivity.class).setup().get();
        // idle lets the pager's first tab attach, so that its video list exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView videos = gallery.findViewById(R.id.video_list_tools);
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.measure(0, 0);
        videos.layout(0, 0, 1080, 1920);
        View row = videos.findViewHolderForAdapterPosition(0).itemView;
        // Tapping the row plays the saved path. The share icon starts a chooser wrapping
        // ACTION_SEND.
        row.findViewById(R.id.selectitem).performClick();
        assertEquals(saved.getPath(), shadowOf(gallery).getNextStartedActivity().getStringExtra("Vplay"));
        row.findViewById(R.id.shareID).performClick();
        assertEquals(Intent.ACTION_SEND, ((Intent) shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        row.findViewById(R.id.selectitem).performLongClick();
        VideoAdapter adapter = (VideoAdapter) videos.getAdapter();
        // The callback is called with a null menu item and the current action mode. This brings up
        // a confirmation dialog before anything is deleted.
        adapter.actionModeCallback.onActionItemClicked(adapter.actionMode, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once idle has run, the row is gone from the adapter and the file is deleted from disk.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getItemCount());
        assertFalse(saved.exists());

        // The image is laid down after the gallery was built, and it is listed once the images tab
        // is shown.
        File image = HostRule.put("icon.png", "Download/Dorberia Downloader/FBMedia/facebooKStories/2000.png");
        ((ViewPager) gallery.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView images = gallery.findViewById(R.id.imgGridRecyclerView_tools);
        images.measure(0, 0);
        images.layout(0, 0, 1080, 1920);
        // Tapping the image row starts the viewer with the image's path under Vplay, the same
        // extra the video rows use.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectitem).performClick();
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(image.getPath(), view.getStringExtra("Vplay"));
        FbSavedImageViewer viewer = Robolectric.buildActivity(FbSavedImageViewer.class, view).setup().get();
        viewer.findViewById(R.id.main_action).performClick();
        // The viewer's action shares the image with the MIME type image/png.
        assertEquals("image/png", ((Intent) shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /** The graphql bucket parser and the saved-file naming the saved list reads back. */
    @Test
    public void bucketParsingAndSaveNaming() throws Exception {
        // Reads the recorded profile response and unwraps o0, then data, then me.
        JSONObject me = new JSONObject(new String(Files.readAllBytes(new File("stubs/standin/server/data/facebook/profile.json").toPath()), StandardCharsets.UTF_8))
                .getJSONObject("o0").getJSONObject("data").getJSONObject("me");
        // The first friend bucket holds an image at index 0 and the video 2001 at index 1.
        StoryGroup ann = StoryGroup.fromJson(me.getJSONObject("friends_stories_buckets").getJSONArray("nodes").getJSONObject(0));
        assertEquals("Ann Lee", ann.title);
        assertEquals(1, ann.getVideoCount());
        assertEquals("2001", ann.items.get(1).id);
        // getSavePath names a file by its item id and type, .mp4 for a video and .jpg for an
        // image, in the stories folder.
        assertTrue(ann.items.get(1).getSavePath().endsWith("/Download/Dorberia Downloader/FBMedia/facebooKStories/2001.mp4"));
        assertTrue(ann.items.get(0).getSavePath().endsWith("/2000.jpg"));
    }

    /** fb_dtsg comes from the hidden input, or else from DTSGInitialData; none gives "". */
    @Test
    public void tokenParsing() {
        // Case one: the value of the hidden fb_dtsg input.
        assertEquals("AQH:1", LoginWithFB.findToken("<input type=\"hidden\" name=\"fb_dtsg\" value=\"AQH:1\" />"));
        // Case two: the token field inside the DTSGInitialData array, used when there is no hidden
        // input.
        assertEquals("AQH:2", LoginWithFB.findToken("[\"DTSGInitialData\",[],{\"token\":\"AQH:2\"},258]"));
        assertEquals("", LoginWithFB.findToken("<p>Log in</p>"));
        // Null input gives an empty string too, not an exception.
        assertEquals("", LoginWithFB.findToken(null));
    }
}
