/*
 * Robolectric tests that drive the Instagram downloader screens end to end against the HostRule
 * web server. They cover the WebView login, saving a post by link, the stories, search and
 * highlight screens, the story viewer's save, share and delete, and the saved-media galleries and
 * their pager viewer. Each test builds activities with Robolectric, clicks views, then polls with
 * HostRule.await. await is handed a supplier that returns null until the wanted state exists and
 * then returns that non-null value. The helpers fragment, laidOut and positive find a shown
 * fragment, force a RecyclerView to lay out rows and confirm the latest dialog. setUp runs before
 * every test, so each starts with an empty FileProvider root cache and a registered Picasso
 * provider.
 */
package com.dorberia.cuko.thedownloader.instadownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorberia.cuko.HostRule.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.HostRule;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.InstaMediaGallery.InstaMediaGalleryActivity;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioGalleryActivity;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioSavedImageViewer;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_HighlightStories;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_LoginActivity;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_SearchActivity;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_StoriesOverview;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_ViewStoryActivity;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.fragments.FaveStoriesFragment;
import com.squareup.picasso.PicassoProvider;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.HomeActivity;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedMediaActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.instagram.gallery.InstaImagesFragment;
import app.instagram.gallery.VideoListFragment;
import app.instagram.gallery2.ImageFragment;
import app.instagram.gallery2.PostDownloadDialog;
import app.player.core.downloader.instagram.stories.data.StoryDatabase;
import app.player.core.downloader.instagram.stories.fragments.SavedFragment;
import app.stories.data.InstagramLoader;
import app.stories.ui.StoryFragment;
import app.welberio.ui.SearchAvatarClickListener;
import app.welberio.ui.StoryItem;
import app.welberio.ui.StoryListAdapter2;
import app.welberio.ui.StoryUser;
import app.welberio.ui.data.OverviewItem;
import app.welberio.ui.data.StoryImageSaver;

/**
 * Native graphics mode backs Bitmap with real graphics code, so the bitmaps these tests load, save
 * and create carry real pixel data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstagramTest {

    /** The web server, and the MediaStore stand-in that the media scanner indexes the saved files in. */
    @Rule
    public HostRule hosts = new HostRule();

    /**
     * Runs before every test, after the rule has set up the host and storage for that test.
     */
    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the storage root of the first test in the JVM; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is opened by reflection. Clearing it makes the next
        // getUriForFile rebuild its roots from the current test's storage directories.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Robolectric does not create the manifest's providers by itself.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorberia.cuko.com.squareup.picasso");
    }

    /** The login page the WebView is given sets the session; the activity keeps it and closes. */
    @Test
    public void loginStoresTheSession() throws Exception {
        // setup() takes the activity through create, start and resume, so its WebView has already
        // been told to load the login page.
        WebloginInsta activity = Robolectric.buildActivity(WebloginInsta.class).setup().get();
        WebView webView = activity.findViewById(R.id.activity_main_webview);
        // The URL the activity asked the WebView to load, which the test host serves.
        String url = shadowOf(webView).getLastLoadedUrl();
        // No browser engine here: fetch the page and keep the cookies it sets, as the WebView would.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // getHeaderFields also holds the HTTP status line under a null key. Putting the constant
        // on the left of equalsIgnoreCase makes that entry compare false instead of throwing.
        for (Map.Entry<String, List<String>> header : page.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String cookie : header.getValue()) {
                    // Every Set-Cookie value is stored for the page URL, which is where the
                    // activity reads the session from when the page finishes.
                    CookieManager.getInstance().setCookie(url, cookie);
                }
            }
        }
        // Calling onPageFinished by hand stands in for the engine reporting the load, which is the
        // point where the activity reads the cookies.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);

        // The session is kept in the private "savestory" preferences as the session id, the
        // numeric user id and a login flag of "1".
        SharedPreferences prefs = activity.getSharedPreferences("savestory", Context.MODE_PRIVATE);
        assertEquals("IGSC100standin", prefs.getString("sessionid_save", ""));
        assertEquals("100", prefs.getString("ds_user_id_save", ""));
        assertEquals("1", prefs.getString("loginuser", ""));
        assertTrue(activity.isFinishing());
    }

    /** A finished page with an empty cookie value leaves the login screen open. */
    @Test
    public void emptyCookieValueIsPassedOver() {
        // Same start as the login test, but no cookies from the server are copied in.
        WebloginInsta activity = Robolectric.buildActivity(WebloginInsta.class).setup().get();
        WebView webView = activity.findViewById(R.id.activity_main_webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        // "csrftoken=" sets a cookie whose value is empty, so the finished-page handler sees a
        // name with nothing after the equals sign.
        CookieManager.getInstance().setCookie(url, "csrftoken=");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertFalse(activity.isFinishing());
    }

    /** A post link opens the dialog with the caption; save video and save image write the files, and each save closes the dialog. */
    @Test
    public void postLinkSavesVideoAndImage() throws Exception {
        // Write permission is granted before the screen is built, because the post is saved under
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.link_input)).setText("https://www.instagram.com/p/BxVid123/?igshid=x");
        // Videos and images are saved into separate subfolders of this folder.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/Dorberia Downloader/Instagram");
        // The expected files pair by index with samples: pass 0 saves the video and pass 1 the
        // image.
        File[] saved = {new File(folder, "Instagram Videos/Cuko_clip.mp4"), new File(folder, "Instagram Images/Cuko_clip.jpg")};
        String[] samples = {"clip.mp4", "thumb.jpg"};
        // The link is submitted again on each pass, because each save closes the dialog and a new
        // one is needed.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.link_download).performClick();
            // The dialog is found by its fragment tag "post". await keeps polling while the fetch
            // of the post runs.
            PostDownloadDialog dialog = await(() -> (PostDownloadDialog) activity.getSupportFragmentManager().findFragmentByTag("post"));
            assertEquals("Sunset at the beach", dialog.descriptionText.getText().toString());
            (i == 0 ? dialog.saveVideoButton : dialog.saveImageButton).performClick();
            File file = saved[i], sample = new File("stubs/standin/server/data/media/" + samples[i]);
            // A file of the sample's full length means the whole download was written, not only a
            // part of it.
            await(() -> file.length() == sample.length() ? file : null);
            // Only after the bytes are in does the test wait for the dialog to be removed.
            await(() -> activity.getSupportFragmentManager().findFragmentByTag("post") == null ? file : null);
        }
    }

    /** Leaving the screen while a post is being saved keeps the whole file, and nothing fails when the save ends. */
    @Test
    public void leavingTheScreenMidSaveKeepsTheFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is kept so the test can drive the lifecycle after the save has started.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((EditText) home.get().findViewById(R.id.link_input)).setText("https://www.instagram.com/p/BxVid123/?igshid=x");
        home.get().findViewById(R.id.link_download).performClick();
        PostDownloadDialog dialog = await(() -> (PostDownloadDialog) home.get().getSupportFragmentManager().findFragmentByTag("post"));
        dialog.saveVideoButton.performClick();
        // The activity is destroyed while the video download is still running.
        home.pause().stop().destroy();
        File file = new File(Environment.getExternalStorageDirectory(), "Download/Dorberia Downloader/Instagram/Instagram Videos/Cuko_clip.mp4");
        File sample = new File("stubs/standin/server/data/media/clip.mp4");
        // The file must still reach the sample's full length once its screen is gone.
        await(() -> file.length() == sample.length() ? file : null);
        // The end of the save is reported on the main looper just after the last bytes.
        Thread.sleep(500);
        // Running the posted completion against the destroyed activity is the check: an exception
        // here fails the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stories tab lists the users with stories; search by part of a name keeps the history; a user's stories and highlight open. */
    @Test
    public void storiesSearchAndHighlights() throws Exception {
        // The session is written before the main screen starts, so its stories request is sent
        // with it. commit writes synchronously, so the values exist before setup.
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("savestory", Context.MODE_PRIVATE).edit()
                .putString("sessionid_save", "IGSC100standin").putString("ds_user_id_save", "100").commit();
        Insta_MainActivity main = Robolectric.buildActivity(Insta_MainActivity.class).setup().get();
        RecyclerView stories = main.findViewById(R.id.stories_rv);
        // The server's story tray lists two users. The list fills asynchronously, hence the
        // polling.
        await(() -> stories.getAdapter().getItemCount() == 2 ? stories : null);
        assertEquals("jane_travels", ((StoryUser) ((StoryListAdapter2) stories.getAdapter()).items.get(0)).username);

        // The search button starts the search activity. Its intent is taken from the shadow and
        // built into a real activity.
        main.findViewById(R.id.search_activity).performClick();
        Insta_SearchActivity search = Robolectric.buildActivity(Insta_SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // "TRAV" is upper case and only part of "jane_travels", so the single match shows that
        // search matches part of a name regardless of case.
        search.onQueryTextChange("TRAV");
        RecyclerView results = search.findViewById(R.id.search_rv);
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1 ? results : null);
        // Measuring and laying out the list creates its row views, without which getChildAt(0)
        // would be null.
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        View row = results.getChildAt(0).findViewById(R.id.story_object);
        // The row is clicked only once its click listener holds the loaded avatar bitmap in
        // bitmapHolder[0].
        await(() -> ((SearchAvatarClickListener) shadowOf(row).getOnClickListener()).bitmapHolder[0]);
        row.performClick();
        // The click adds the user to the search history and starts the overview screen for user id
        // "101".
        assertEquals(1, search.historyItems.size());
        assertEquals("jane_travels", search.historyItems.get(0).username);
        Intent overview = shadowOf(search).getNextStartedActivity();
        assertEquals("101", overview.getStringExtra("user_id"));

        Insta_StoriesOverview user = Robolectric.buildActivity(Insta_StoriesOverview.class, overview).setup().get();
        // The overview loads the user's stories and highlights asynchronously. It is ready once
        // the adapter exists and the highlights row holds its one highlight.
        await(() -> user.adapter != null && user.highlightsRow.getChildCount() == 1 ? user : null);
        assertEquals(2, user.adapter.getItemCount());
        // Tapping the highlight starts the highlight screen, which shows the highlight's title
        // "Trip" in usernameView and its two items.
        user.highlightsRow.getChildAt(0).performClick();
        Insta_HighlightStories highlight = Robolectric.buildActivity(Insta_HighlightStories.class,
                shadowOf(user).getNextStartedActivity()).setup().get();
        await(() -> highlight.adapter);
        assertEquals("Trip", highlight.usernameView.getText().toString());
        assertEquals(2, highlight.adapter.getItemCount());
    }

    /** The viewer pages the stories; save writes into SaveStory and the saved list shows it; share shares it; delete deletes it. */
    @Test
    public void viewerSavesSharesAndDeletes() throws Exception {
        // isFromNet marks the URLs as remote. pos picks the first page, and the list pairs an
        // image with a video.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Insta_ViewStoryActivity.class)
                .putExtra("isFromNet", true).putExtra("pos", 0).putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(
                        "https://www.instagram.com/media/thumb.jpg", "https://www.instagram.com/media/clip.mp4")));
        Insta_ViewStoryActivity viewer = Robolectric.buildActivity(Insta_ViewStoryActivity.class, open).setup().get();
        assertEquals(2, viewer.adapter.getCount());
        // instantiateItem makes page 0 directly, so no pager layout pass is needed to reach the
        // StoryFragment.
        StoryFragment page = (StoryFragment) viewer.adapter.instantiateItem(viewer.pager, 0);
        // Save is pressed only after the page has its bitmap.
        await(() -> page.currentBitmap);
        page.Save.performClick();
        // The save counts as done when the saved-stories list holds one entry whose file has
        // reached 1037 bytes.
        File saved = await(() -> {
            ArrayList<StoryItem> list = SavedFragment.loadSavedStories();
            return list.size() == 1 && new File(list.get(0).url).length() == 1037 ? new File(list.get(0).url) : null;
        });
        // Saved stories are named "SaveStory-", then digits, then the extension.
        assertTrue(saved.getName().matches("SaveStory-\\d+\\.jpg"));

        // Sharing starts a chooser whose wrapped intent is ACTION_SEND. await polls because the
        // share does not start at once.
        page.Share.performClick();
        Intent chooser = await(() -> shadowOf(viewer).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // After the save and the share, the saved screen is expected to list two entries.
        FaveStoriesFragment savedScreen = Robolectric.buildActivity(FaveStoriesFragment.class).setup().get();
        await(() -> savedScreen.adapter.getItemCount() == 2 ? savedScreen : null);
        RecyclerView grid = savedScreen.findViewById(R.id.fave_rv);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Deleting the first row raises a framework AlertDialog. Its positive button confirms, and
        // idling runs the work that follows.
        grid.getChildAt(0).findViewById(R.id.delete_story).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SavedFragment.loadSavedStories().size());
    }

    /** Left while a story saves, the viewer still keeps the file. */
    @Test
    public void viewerLeftMidSaveKeepsTheStory() throws Exception {
        // One image URL only, so the page being saved is the only page.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Insta_ViewStoryActivity.class).putExtra("isFromNet", true)
                .putExtra("pos", 0).putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("https://www.instagram.com/media/thumb.jpg")));
        ActivityController<Insta_ViewStoryActivity> viewer = Robolectric.buildActivity(Insta_ViewStoryActivity.class, open).setup();
        StoryFragment page = (StoryFragment) viewer.get().adapter.instantiateItem(viewer.get().pager, 0);
        await(() -> page.currentBitmap);
        page.Save.performClick();
        // The viewer is destroyed right after Save is pressed, while the file is still being
        // written.
        viewer.pause().stop().destroy();
        // The story still counts as saved once its file in the saved list reaches the full 1037
        // bytes.
        await(() -> SavedFragment.loadSavedStories().size() == 1 && new File(SavedFragment.loadSavedStories().get(0).url).length() == 1037 ? page : null);
        // The end of the save is reported on the main looper just after the last bytes.
        Thread.sleep(500);
        // Running the posted completion after the viewer is destroyed must not throw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A gallery lists the saved files and opens them; the viewer shares and deletes; multi-delete removes files. */
    @Test
    public void galleryViewsSharesAndDeletes() throws Exception {
        // Both galleries read subfolders of this folder: "Instagram Images", "Instagram Videos"
        // and "SaveStory".
        String folder = "Download/Dorberia Downloader/Instagram/";
        // Two images and one video give counts of 2 and 1 in the image and video tabs.
        File first = HostRule.put("thumb.jpg", folder + "Instagram Images/a.jpg");
        HostRule.put("thumb.jpg", folder + "Instagram Images/b.jpg");
        File video = HostRule.put("clip.mp4", folder + "Instagram Videos/v.mp4");
        InstaMediaGalleryActivity gallery = Robolectric.buildActivity(InstaMediaGalleryActivity.class).setup().get();
        // fragment returns null until the tab's view exists, so await retries until the tab is
        // shown.
        InstaImagesFragment images = await(() -> fragment(gallery, InstaImagesFragment.class));
        await(() -> images.recyclerView.getAdapter() != null && images.recyclerView.getAdapter().getItemCount() == 2 ? images : null);
        View cell = laidOut(images.recyclerView).getChildAt(0);
        // Tapping a cell's selectitem outside selection mode opens WelbeRioSavedImageViewer on
        // that file.
        cell.findViewById(R.id.selectitem).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(WelbeRioSavedImageViewer.class.getName(), open.getComponent().getClassName());

        WelbeRioSavedImageViewer viewer = Robolectric.buildActivity(WelbeRioSavedImageViewer.class, open).setup().get();
        viewer.findViewById(R.id.share_tools).performClick();
        assertEquals(Intent.ACTION_SEND, ((Intent) shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The viewer gets the file path in the "Vplay" extra. It is read before delete so the file
        // can be checked afterwards.
        File shown = new File(open.getStringExtra("Vplay"));
        viewer.findViewById(R.id.delete).performClick();
        // Delete asks first, and the file goes only once the dialog is confirmed.
        positive();
        assertTrue(!shown.exists());

        VideoListFragment videos = await(() -> fragment(gallery, VideoListFragment.class));
        await(() -> videos.videoList.getAdapter() != null && videos.videoList.getAdapter().getItemCount() == 1 ? videos : null);
        // A long click starts selection mode with this row selected.
        laidOut(videos.videoList).getChildAt(0).findViewById(R.id.selectitem).performLongClick();
        // Calling the action mode callback with a null menu item stands in for tapping the delete
        // action.
        videos.adapter.actionModeCallback.onActionItemClicked(videos.adapter.actionMode, null);
        positive();
        assertTrue(!video.exists());

        // The story gallery's Video tab lists a saved story video.
        HostRule.put("clip.mp4", folder + "SaveStory/s.mp4");
        WelbeRioGalleryActivity stories = Robolectric.buildActivity(WelbeRioGalleryActivity.class).setup().get();
        // The story gallery uses its own VideoListFragment class, in a different package from the
        // Instagram gallery's.
        assertEquals(1, await(() -> fragment(stories, app.story.gallery.VideoListFragment.class)).adapter.getItemCount());
    }

    /** A video gallery emptied while the user was away shows its empty picture on return. */
    @Test
    public void emptiedGalleryShowsTheEmptyPicture() throws Exception {
        // One saved video, so the video tab starts with one row.
        File video = HostRule.put("clip.mp4", "Download/Dorberia Downloader/Instagram/Instagram Videos/v.mp4");
        ActivityController<InstaMediaGalleryActivity> gallery = Robolectric.buildActivity(InstaMediaGalleryActivity.class).setup();
        VideoListFragment videos = await(() -> fragment(gallery.get(), VideoListFragment.class));
        await(() -> videos.videoList.getAdapter() != null && videos.videoList.getAdapter().getItemCount() == 1 ? videos : null);
        // The file is removed behind the gallery's back, while the tab still lists it.
        video.delete();
        // pause then resume makes the tab read the folder again, and an empty result must show
        // both empty views.
        gallery.pause().resume();
        assertEquals(View.VISIBLE, videos.noDataLayout.getVisibility());
        assertEquals(View.VISIBLE, videos.noImageView.getVisibility());
    }

    /** Whatever gallery was visited before and whatever was deleted since, the viewer pages the tapped gallery's own list. */
    @Test
    public void viewerPagesTheListOfTheTappedGallery() throws Exception {
        // Five images in the folder that both the Instagram gallery and the saved-media screen
        // list.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg"}) {
            HostRule.put("thumb.jpg", "Download/Dorberia Downloader/Instagram/Instagram Images/" + name);
        }
        InstaMediaGalleryActivity gallery = Robolectric.buildActivity(InstaMediaGalleryActivity.class).setup().get();
        InstaImagesFragment images = await(() -> fragment(gallery, InstaImagesFragment.class));
        await(() -> images.recyclerView.getAdapter() != null && images.recyclerView.getAdapter().getItemCount() == 5 ? images : null);
        // A second gallery over the same folder, opened after the first one has already listed it.
        SavedMediaActivity savedMedia = Robolectric.buildActivity(SavedMediaActivity.class).setup().get();
        ImageFragment saved = await(() -> fragment(savedMedia, ImageFragment.class));
        // The fifth file, at position 4, is deleted through multi-select, which leaves four.
        laidOut(saved.recyclerView).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.selectitem).performLongClick();
        saved.adapter.actionModeCallback.onActionItemClicked(saved.adapter.actionMode, null);
        positive();
        // Opening the first remaining cell must page this screen's four-item list, not the five
        // the first gallery loaded.
        laidOut(saved.recyclerView).getChildAt(0).findViewById(R.id.selectitem).performClick();
        Intent open = shadowOf(savedMedia).getNextStartedActivity();
        WelbeRioSavedImageViewer viewer = Robolectric.buildActivity(WelbeRioSavedImageViewer.class, open).setup().get();
        List<app.statussaver.ui.MediaItem> pages = ((app.story.gallery.ImagePagerAdapter) viewer.viewPager.getAdapter()).items;
        // The viewer starts on the page whose path matches the tapped file.
        assertEquals(open.getStringExtra("Vplay"), pages.get(viewer.viewPager.getCurrentItem()).path);
        assertEquals(4, pages.size());
        for (app.statussaver.ui.MediaItem page : pages) {
            // Every page's file exists, so the deleted file has no page.
            assertTrue(page.path, new File(page.path).exists());
        }
        viewer.findViewById(R.id.share_tools).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share must send a FileProvider content URI under the authority "com.dorberia.cuko" for
        // the shown file. That URI depends on the root cache cleared in setUp.
        assertEquals(FileProvider.getUriForFile(viewer, "com.dorberia.cuko", new File(open.getStringExtra("Vplay"))), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // After both Instagram galleries, the story gallery's viewer pages the story gallery's own list.
        HostRule.put("thumb.jpg", "Download/Dorberia Downloader/Instagram/SaveStory/s.jpg");
        WelbeRioGalleryActivity stories = Robolectric.buildActivity(WelbeRioGalleryActivity.class).setup().get();
        app.story.gallery.ImageListFragment storyImages = await(() -> fragment(stories, app.story.gallery.ImageListFragment.class));
        await(() -> storyImages.recyclerView.getAdapter() != null && storyImages.recyclerView.getAdapter().getItemCount() == 1 ? storyImages : null);
        laidOut(storyImages.recyclerView).getChildAt(0).findViewById(R.id.selectitem).performClick();
        Intent story = shadowOf(stories).getNextStartedActivity();
        viewer = Robolectric.buildActivity(WelbeRioSavedImageViewer.class, story).setup().get();
        pages = ((app.story.gallery.ImagePagerAdapter) viewer.viewPager.getAdapter()).items;
        assertEquals(1, pages.size());
        // The story viewer pages only the story gallery's single image.
        assertEquals(story.getStringExtra("Vplay"), pages.get(0).path);
    }

    /** A video story takes its first video version; an image story keeps an empty videoUrl. */
    @Test
    public void storyItemsParse() throws Exception {
        // The first item has media_type 1, an image with one candidate. The second has media_type
        // 2 with an image candidate and two video versions.
        List<OverviewItem> items = InstagramLoader.parseItems(new JSONArray("[{\"media_type\":1,\"image_versions2\":{\"candidates\":[{\"url\":\"a.jpg\"}]}},"
                + "{\"media_type\":2,\"image_versions2\":{\"candidates\":[{\"url\":\"b.jpg\"}]},\"video_versions\":[{\"url\":\"b.mp4\"},{\"url\":\"low.mp4\"}]}]"));
        // An image item gets an empty string rather than null for videoUrl.
        assertEquals("", items.get(0).videoUrl);
        assertEquals("b.jpg", items.get(1).imageUrl);
        // Of the two video versions, the first in the array, "b.mp4", is taken.
        assertEquals("b.mp4", items.get(1).videoUrl);
    }

    /** Without the session cookies the server refuses, and the loader says so rather than listing nobody. */
    @Test(expected = java.io.IOException.class)
    public void storiesNeedTheSession() throws Exception {
        // The activity is built but not set up and serves only as a Context. With no saved session
        // the request is refused, which must surface as an IOException.
        InstagramLoader.loadStoryUsers(Robolectric.buildActivity(Insta_LoginActivity.class).get());
    }

    /** A user searched again is kept once, moved to the end that the history row shows first. */
    @Test
    public void historyKeepsOneRowPerUser() {
        // The activity only provides a Context for the saver and the database, so it is never set
        // up.
        Insta_SearchActivity activity = Robolectric.buildActivity(Insta_SearchActivity.class).get();
        StoryImageSaver saver = new StoryImageSaver(activity);
        Bitmap avatar = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // jane_travels is saved, then joe_cooks, then jane_travels again.
        saver.save("101", "jane_travels", "Jane Traveller", avatar);
        saver.save("102", "joe_cooks", "Joe Cook", avatar);
        saver.save("101", "jane_travels", "Jane Traveller", avatar);
        Cursor rows = new StoryDatabase(activity).getReadableDatabase().rawQuery("SELECT username FROM history_search", null);
        // Two rows, not three: the repeat replaces the earlier row.
        assertEquals(2, rows.getCount());
        // The last row in query order is the user saved most recently, so jane_travels moved past
        // joe_cooks.
        rows.moveToLast();
        assertEquals("jane_travels", rows.getString(0));
        rows.close();
    }

    /** The saved-stories list takes only .jpg and .mp4 files, newest first. */
    @Test
    public void savedStoriesNewestFirst() throws Exception {
        // mkdirs makes the folder when it is missing. If it already exists, nothing changes.
        File folder = SavedFragment.saveFolder();
        folder.mkdirs();
        File old = new File(folder, "SaveStory-1.jpg");
        File recent = new File(folder, "SaveStory-2.mp4");
        // notes.txt is created beside the media to show that other extensions are left out.
        for (File file : new File[]{old, recent, new File(folder, "notes.txt")}) {
            file.createNewFile();
        }
        // Modification times of 1,000,000 and 2,000,000 ms make the .mp4 the newer file.
        old.setLastModified(1_000_000L);
        recent.setLastModified(2_000_000L);
        List<StoryItem> saved = SavedFragment.loadSavedStories();
        assertEquals(2, saved.size());
        assertEquals(recent.getPath(), saved.get(0).url);
        // The newest entry sits at position 0 but carries an index of 1.
        assertEquals(1, saved.get(0).index);
    }

    /**
     * Returns the first attached fragment of the type whose view has been created, or null. The
     * null lets await keep polling until the tab is shown.
     */
    static <T> T fragment(AppCompatActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Exact specs of 480 by 800 give the list a real size. Laying it out then binds the rows that
     * fit, so children and view holders exist.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Confirms the latest dialog, which here is the androidx AlertDialog, then idles the main
     * looper so work posted by the confirmation runs before the next assertion.
     */
    static void positive() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
