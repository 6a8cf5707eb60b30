/*
 * Robolectric tests for the downloader's start flow (T2S_Splash, T2S_Slider, T2S_Permission_Act,
 * T2S_Start_Act, DownloaderMain_Activity, T2S_Thank_You) and for the Sites tab of MainActivity,
 * with its one-time hints, saved-media rows, login rows and ad gates. A flow advances through
 * next(), which settles the looper until the current screen starts another, then builds that
 * screen from the recorded intent, so each step depends on the one before. Replies and images
 * arrive over many looper passes, so the helpers retry settle() many times rather than idling
 * once.
 */
package app.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.dorberia.cuko.HostRule;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Permission_Act;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Slider;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Start_Act;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Thank_You;
import com.dorberia.cuko.thedownloader.fbdownloader.FacebookTest;
import com.dorberia.cuko.thedownloader.fbdownloader.LoginWithFB;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import ads.splash.SplashConfigHandler;
import app.dornerio.storage.KeyStore;
import app.spotlight.ShowcaseView;
import standin.server.AdServiceHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Sites tab and the downloader's own start, with the hint and ad-gate rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SitesTest {

    /**
     * Applied by JUnit around each test; its static helpers put and await are used below.
     */
    @Rule
    public HostRule hosts = new HostRule();

    /**
     * Runs before and after each test, so the static T2S_Splash.adList and the AdServiceHost
     * no-config switch left by one test never reach the next.
     */
    @Before
    @After
    public void reset() {
        T2S_Splash.adList.clear();
        AdServiceHost.noConfig(false);
    }

    @Test
    public void downloaderStartWithAdConfigReachesTheDashboardAndBackReachesThankYou() throws Exception {
        // The splash moves on to the slider once it has read the ad config, leaving exactly one
        // entry in adList.
        T2S_Slider slider = next(start(T2S_Splash.class, null), T2S_Slider.class);
        assertEquals(1, T2S_Splash.adList.size());
        slider.findViewById(R.id.btn_skip).performClick();
        T2S_Permission_Act permission = next(slider, T2S_Permission_Act.class);
        grantStorage();
        permission.findViewById(R.id.permission).performClick();
        T2S_Start_Act startScreen = next(permission, T2S_Start_Act.class);
        // Allows up to 1000 settles for the terms dialog, a framework AlertDialog; the appcompat
        // constant names the same button, because both classes inherit
        // DialogInterface.BUTTON_POSITIVE.
        for (int i = 0; i < 1000 && !(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog); i++) {
            settle();
        }
        android.app.AlertDialog terms = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The start screen shows the name and the icon taken from the first ad entry.
        assertEquals("Promo 1", ((android.widget.TextView) startScreen.findViewById(R.id.app_name1)).getText().toString());
        assertPicture(startScreen.findViewById(R.id.ad_icon1));
        startScreen.findViewById(R.id.start).performClick();
        DownloaderMain_Activity dashboard = next(startScreen, DownloaderMain_Activity.class);
        assertNotNull(dashboard.findViewById(R.id.sites_fb_open));

        // Back on the dashboard only finishes it; back on the start screen leads to T2S_Thank_You,
        // whose no button starts T2S_Start_Act again.
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
        startScreen.onBackPressed();
        T2S_Thank_You thankYou = next(startScreen, T2S_Thank_You.class);
        thankYou.findViewById(R.id.no).performClick();
        assertEquals(T2S_Start_Act.class.getName(), shadowOf(thankYou).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloaderStartWithoutAdConfigStillLeavesTheSplash() throws Exception {
        // With no config served, adList stays empty and no terms dialog is waited for, yet every
        // screen still opens the next one.
        AdServiceHost.noConfig(true);
        T2S_Slider slider = next(start(T2S_Splash.class, null), T2S_Slider.class);
        assertTrue(T2S_Splash.adList.isEmpty());
        slider.findViewById(R.id.btn_skip).performClick();
        T2S_Permission_Act permission = next(slider, T2S_Permission_Act.class);
        grantStorage();
        permission.findViewById(R.id.permission).performClick();
        T2S_Start_Act startScreen = next(permission, T2S_Start_Act.class);
        startScreen.findViewById(R.id.start).performClick();
        next(startScreen, DownloaderMain_Activity.class);
    }

    @Test
    public void sitesTabShowsEachHintOnceThenOpensTheTargetAndListsSavedMedia() throws Exception {
        // Saves one file each in the Twitter, WhatsApp-status and TikTok folders, so each of those
        // rows counts one item below.
        HostRule.put("clip.mp4", "Download/Dorberia Downloader/Twitter/tweet.mp4");
        HostRule.put("thumb.jpg", "Download/Dorberia Downloader/Whatsapp Status/Images/status.jpg");
        HostRule.put("clip.mp4", "Download/Dorberia Downloader/TiktokVideo/tiktok.mp4");
        // A saved Instagram session id and user id in the savestory preferences let the Instagram
        // row load its two items.
        RuntimeEnvironment.getApplication().getSharedPreferences("savestory", Context.MODE_PRIVATE).edit()
                .putString("sessionid_save", "IGSC100standin").putString("ds_user_id_save", "100").commit();
        DownloaderFragment tab = sitesTab();
        // The Instagram adapter is set only after a load, so up to 100 settles are allowed for it.
        for (int i = 0; i < 100 && tab.instaRecycler.getAdapter() == null; i++) {
            settle();
        }
        assertEquals(2, tab.instaRecycler.getAdapter().getItemCount());
        assertEquals(1, tab.twitterRecycler.getAdapter().getItemCount());
        assertEquals(1, tab.whatsappRecycler.getAdapter().getItemCount());
        assertEquals(1, tab.tiktokRecycler.getAdapter().getItemCount());

        // Parallel arrays: buttons[i] must start the activity named in targets[i].
        int[] buttons = {R.id.sites_fb_open, R.id.sites_insta_open, R.id.sites_twitter_download, R.id.sites_whatsapp_saved};
        String[] targets = {"com.dorberia.cuko.thedownloader.fbdownloader.LoginWithFB",
                "com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity",
                "com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity",
                "com.dorberia.cuko.thedownloader.statusSaverwhatsapp.SavedStoriesActivity"};
        Activity host = tab.getActivity();
        // For each button, the first click shows a ShowcaseView hint and starts nothing; once the
        // hint is dismissed, the second click starts the target and no hint comes back.
        for (int i = 0; i < buttons.length; i++) {
            View button = host.findViewById(buttons[i]);
            button.performClick();
            settle();
            ShowcaseView hint = hint(host);
            assertNotNull(hint);
            assertNull(shadowOf(host).getNextStartedActivity());
            hint.dismiss();
            button.performClick();
            assertEquals(targets[i], shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            assertNull(hint(host));
        }
        // The TikTok and browser buttons are checked only for what they start.
        host.findViewById(R.id.sites_tiktok_open).performClick();
        assertEquals("com.dorberia.cuko.thedownloader.tiktokvideodownloader.TikTok_MainActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.sites_browser_open).performClick();
        assertEquals("com.dorberia.cuko.thedownloader.browserdownloader.MainActivityBrowser",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Measure and layout make the list create its first row; without them, getChildAt(0) is
        // null.
        tab.twitterRecycler.measure(0, 0);
        tab.twitterRecycler.layout(0, 0, 480, 200);
        tab.twitterRecycler.getChildAt(0).findViewById(R.id.img_tools).performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        // The row's tools button starts a player with the saved file's path in "Vplay".
        assertTrue(play.getStringExtra("Vplay").endsWith("Twitter/tweet.mp4"));
    }

    /** After an Instagram login, pull to refresh fills the story users' row. */
    @Test
    public void refreshAfterInstagramLoginFillsTheStoryUsersRow() throws Exception {
        // Before any session is saved, the Instagram row has no adapter; the refresh listener then
        // loads it from the preferences written just before it runs.
        DownloaderFragment tab = sitesTab();
        assertNull(tab.instaRecycler.getAdapter());
        RuntimeEnvironment.getApplication().getSharedPreferences("savestory", Context.MODE_PRIVATE).edit()
                .putString("sessionid_save", "IGSC100standin").putString("ds_user_id_save", "100").commit();
        new SwipeRefreshListener(tab).onRefresh();
        assertEquals(2, HostRule.await(() -> tab.instaRecycler.getAdapter()).getItemCount());
        // With no Facebook session, the section shows neither the profile nor the story previews.
        assertFalse(tab.loginPrompt.isShown() || tab.storiesRecycler.isShown());
    }

    /** With an Instagram and a Facebook session kept, the tab shows both rows and the profile. */
    @Test
    public void sessionsKeptShowTheInstagramAndFacebookRows() throws Exception {
        // Clears KeyStore's static prefs field before the Facebook token is written with
        // writePref, then saves an Instagram session as the other tests do.
        KeyStore.prefs = null;
        FacebookTest.signIn(LoginWithFB.LOGIN_URL);
        KeyStore.writePref("key", FacebookTest.TOKEN);
        RuntimeEnvironment.getApplication().getSharedPreferences("savestory", Context.MODE_PRIVATE).edit()
                .putString("sessionid_save", "IGSC100standin").putString("ds_user_id_save", "100").commit();
        DownloaderFragment tab = sitesTab();
        assertEquals(2, HostRule.await(() -> tab.instaRecycler.getAdapter()).getItemCount());
        assertEquals(2, HostRule.await(() -> tab.storiesRecycler.getAdapter()).getItemCount());
        assertEquals("Sam Stand", tab.profileName.getText().toString());
        // Both the login prompt and the stories row are visible, and progressLayout is some view
        // other than a ProgressBar.
        assertTrue(tab.loginPrompt.isShown() && tab.storiesRecycler.isShown() && !(tab.progressLayout instanceof ProgressBar));
        assertPicture(tab.instaRecycler.getChildAt(0).findViewById(R.id.backimage));
        assertPicture(tab.storiesRecycler.getChildAt(0).findViewById(R.id.image));
    }

    @Test
    public void twitterDownloadedAndMoreKeepTheirOwnHints() throws Exception {
        // Each Twitter button keeps its own hint: dismissing the Downloaded hint must not count as
        // having shown the More one.
        DownloaderFragment tab = sitesTab();
        Activity host = tab.getActivity();
        host.findViewById(R.id.sites_twitter_downloaded).performClick();
        settle();
        hint(host).dismiss();
        host.findViewById(R.id.sites_twitter_more).performClick();
        settle();
        assertNotNull("the More hint is not hidden by the Downloaded one", hint(host));
    }

    @Test
    public void adClosedAfterAGatedClickFinishesThatClicksAction() throws Exception {
        // Runs the splash once so that adList holds an entry whose checkAdDashTwitter can be set
        // to "fb"; with count_twt2 at 2 in First_Count, the Twitter click goes through the ad
        // gate.
        next(start(T2S_Splash.class, null), T2S_Slider.class);
        assertFalse(T2S_Splash.adList.isEmpty());
        DownloaderFragment tab = sitesTab();
        Activity host = tab.getActivity();
        host.getSharedPreferences("First_Count", Context.MODE_PRIVATE).edit().putInt("count_twt2", 2).commit();
        T2S_Splash.adList.get(0).checkAdDashTwitter = "fb";
        host.findViewById(R.id.sites_twitter_download).performClick();
        assertEquals("no ad filled: straight to the target", "com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Closing the ad runs the action stored by the gated click, which makes
        // twitterAdCloseAction equal twitterAdAction and starts TwitterActivity again.
        new TwitterAdListener(tab).onInterstitialDismissed(null);
        assertEquals(tab.twitterAdAction, tab.twitterAdCloseAction);
        assertEquals("com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdThatDoesNotFillStillLeavesTheSplash() throws Exception {
        T2S_Splash splash = start(T2S_Splash.class, null);
        // Reads adservice.json from StandInServer.DATA, changes the first entry's check_ad_splash
        // to admob, and feeds the result straight to SplashConfigHandler.
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA, "adservice.json"))));
        config.getJSONArray("data").getJSONObject(0).put("check_ad_splash", "admob");
        new SplashConfigHandler(splash).onSuccess(200, null, config);
        // Two idle passes run the main-looper work the handler posts before the next activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(T2S_Slider.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configWithAnEmptyDataListStillLeavesTheSplash() throws Exception {
        // Offline, so the splash's own start fetches nothing that a later test could receive.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        T2S_Splash splash = start(T2S_Splash.class, null);
        // A success reply whose data list is empty still moves the splash on to the slider.
        new SplashConfigHandler(splash).onSuccess(200, null, new JSONObject("{\"success\":1,\"data\":[]}"));
        assertEquals(T2S_Slider.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Advances the clock three seconds after the check, so delayed tasks the splash posted run
        // inside this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The ad-interval gate the section buttons read: the first check passes, then it waits the interval. */
    @Test
    public void adIntervalGatePassesFirstThenWaitsTheInterval() {
        // The first check passes and an immediate second one fails; backdating "endtime_pref" in
        // TIME_ELLIPSE_PREF by 31000 ms, one second past the 30-second interval, makes the next
        // check pass.
        assertTrue(com.dorberia.cuko.App.isIntervalElapsed(30));
        assertFalse(com.dorberia.cuko.App.isIntervalElapsed(30));
        RuntimeEnvironment.getApplication().getSharedPreferences("TIME_ELLIPSE_PREF", Context.MODE_PRIVATE).edit()
                .putLong("endtime_pref", System.currentTimeMillis() - 31000).commit();
        assertTrue(com.dorberia.cuko.App.isIntervalElapsed(30));
    }

    /** The Sites tab of the main screen. */
    public static DownloaderFragment sitesTab() throws Exception {
        // Storage is granted before MainActivity is built; the Sites tab is then chosen through
        // its navigation item and taken from the pager as item 2.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.dorberia.cuko.MainActivity main = Robolectric.buildActivity(com.dorberia.cuko.MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_sites).performClick();
        settle();
        return (DownloaderFragment) main.pagerAdapter.getItem(2);
    }

    /** Draws a Fresco view until its middle shows a picture: opaque, not the card's colour. */
    static void assertPicture(View view) throws Exception {
        // The view must already be laid out, because Bitmap.createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Allows up to 100 rounds of settling and drawing, since the image may arrive only after
        // several looper passes.
        for (int i = 0; i < 100; i++) {
            settle();
            view.draw(new Canvas(bitmap));
            int pixel = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
            if (Color.alpha(pixel) == 255 && pixel != view.getContext().getColor(R.color.sites_card)) {
                return;
            }
        }
        throw new AssertionError("no picture drawn");
    }

    static ShowcaseView hint(Activity activity) {
        // Searches only the decor view's direct children and returns the first ShowcaseView found,
        // or null.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ShowcaseView) {
                return (ShowcaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // With a null intent, Robolectric builds a default one; setup() runs create, start, resume
        // and the steps between them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, with time for the stand-in server, until the activity starts another. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity removes the intent it returns, so the first started activity must
        // be the expected type or the test fails; 1000 rounds allow about 500 s of looper time.
        for (int i = 0; i < 1000; i++) {
            settle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                assertEquals(type.getName(), intent.getComponent().getClassName());
                return start(type, intent);
            }
        }
        throw new AssertionError("nothing started from " + from);
    }

    static void settle() throws InterruptedException {
        // idleFor moves the looper clock 500 ms and runs what is due; the real 50 ms sleep lets
        // work on other threads post its results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(50);
    }
}
