/*
 * Checks the start path: where the splash screen hands over, that it still moves on with a remote
 * config missing two numbers or with no storage access and no network, how the main screen's pager
 * and bottom bar stay in step and how back exits, and the ping that clears a preference flag. Each
 * test gets the rule's setup and then the storage permissions granted in grantStorage; one test
 * denies them again itself. Waiting is done with StartProgram.settle and a larger try count, or by
 * polling the preference the same way.
 */
package com.dorberia.cuko;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

import app.consts.AppConstants;
import app.utils.AppUtils;
import com.dorberia.cuko.ui.activities.ActivityIntroSlider;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, the main screen and the download-count ping. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public HostRule hosts = new HostRule();

    @Before
    public void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void splashScansVideosFetchesConfigAndShowsTheIntroOnlyOnTheFirstRun() throws Exception {
        HostRule.addVideos(3);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 1200 tries of 50 ms let the splash wait about a minute for its background work before
        // settle gives up and returns null.
        Intent next = StartProgram.settle(splash, 1200);
        assertEquals(ActivityIntroSlider.class.getName(), next.getComponent().getClassName());
        // Three adapters match the three clips added just above.
        assertEquals(3, App.adapters.size());
        // A non-empty about_us preference shows the remote config was fetched and stored.
        assertFalse(AppConstants.preferences.getString("about_us", "").isEmpty());

        // Built again within the same test, and so with the same preferences, the splash is
        // expected to go to MainActivity instead of the intro.
        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainActivity.class.getName(), StartProgram.settle(again, 1200).getComponent().getClassName());
    }

    /** A remote config without the ad interval and the random bound still lets the splash move on. */
    @Test
    public void configWithoutItsNumbersStillLeavesTheSplash() throws Exception {
        String path = "/v1/projects/cuko/namespaces/firebase:fetch";
        JSONObject config = new JSONObject(new String(StandInServer.data("remoteconfig.json"), StandardCharsets.UTF_8));
        // JSONObject.put returns the same entries object, so remove runs on it: inter_time_second
        // ends up an empty string and randome_max_int is absent.
        config.getJSONObject("entries").put("inter_time_second", "").remove("randome_max_int");
        // The fetch path now answers with the edited config, for this test only.
        StandInServer.route("firebaseremoteconfig.googleapis.com", path, ex -> StandInServer.json(ex, config.toString()));
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            assertNotNull(StartProgram.settle(splash, 1200));
        } finally {
            // finally restores the file-backed route even when the assertion fails; the server is
            // started once per JVM, so its routes outlive a test.
            StandInServer.route("firebaseremoteconfig.googleapis.com", path, StandInServer.file("remoteconfig.json"));
        }
    }

    @Test
    public void splashWithoutStorageAccessOrNetworkStillMovesOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null active network makes the device look offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Only 40 tries, about two seconds: with no storage and no network the splash has to move
        // on quickly.
        assertNotNull(StartProgram.settle(splash, 40));
    }

    @Test
    public void mainScreenKeepsTabsAndBottomBarInStepAndExitsOnASecondBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_me).performClick();
        // Item 3 shows the Me button maps to the fourth page.
        assertEquals(3, main.viewPager.getCurrentItem());
        // Idling lets the Me tab fill its storage text before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The Me tab shows this machine's disk: free figure first, total last.
        String storage = ((TextView) main.findViewById(R.id.txt_storage)).getText().toString();
        long total = new File(".").getTotalSpace();
        // The rule registered StatFs figures as whole 4096-byte blocks, so the total is rounded
        // down the same way: 1,000,000,005 bytes becomes 999,997,440. The startsWith check keeps
        // the free figure from being zero.
        assertTrue(storage, storage.endsWith(" Free / " + AppUtils.formatSize(total - total % 4096)) && !storage.startsWith("0 B"));
        // Moving the pager instead of the bar checks the other direction: page 1 must check the
        // music item.
        main.viewPager.setCurrentItem(1);
        assertTrue(main.bottomNav.getMenu().findItem(R.id.navigation_music).isChecked());
        assertNotNull(main.rootLayout.getBackground());

        // The first back only shows a toast and keeps the activity; the second, right after,
        // finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void downloadCountPingClearsTheFlagWhenTheServiceAcknowledges() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 1200 times, 50 ms apart; the true default means a key not yet written still
        // counts as not acknowledged.
        for (int i = 0; i < 1200 && AppConstants.preferences.getBoolean("is_downloadcount", true); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(AppConstants.preferences.getBoolean("is_downloadcount", true));
    }
}
