/*
 * Walks the app's start screen by screen under Robolectric with native graphics, saving a picture
 * of each. The test builds the launcher activity, lets settle run the main looper until that
 * activity asks for another, saves a PNG of its window, then builds the activity named by the
 * returned intent, and stops when no intent comes. On the intro slider it taps the next button up
 * to three times, and on the main screen it clicks three bottom tabs, with a shot after each step.
 * The shots counter numbers the files in the order they were taken, so a listing of target/screens
 * follows the walk.
 */
package com.dorberia.cuko;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric: {@code mvn -B test -Dtest=StartProgram}. Opens the
 * launcher with the stand-ins, follows each activity that is started, taps through the intro,
 * shows each tab of the main screen and saves a screenshot of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Rule
    public HostRule hosts = new HostRule();

    /**
     * Count of screenshots saved so far in this test; screenshot pre-increments it, so the first
     * file is numbered 01.
     */
    int shots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the first activity's permission checks already
        // see storage access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Three sample clips in external storage give the screens media to list.
        HostRule.addVideos(3);
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        while (activity != null) {
            Intent next = settle(activity);
            screenshot(activity);
            // The intro moves on only through its next button: at most three taps, stopping as
            // soon as one of them starts an activity.
            if (next == null && activity instanceof com.dorberia.cuko.ui.activities.ActivityIntroSlider) {
                for (int i = 0; i < 3 && next == null; i++) {
                    activity.findViewById(R.id.txt_next).performClick();
                    next = settle(activity);
                    screenshot(activity);
                }
            }
            // Tab clicks start no activity, so their settle results are dropped and next stays
            // null, which ends the loop after the main screen.
            if (next == null && activity instanceof MainActivity) {
                int[] tabs = {R.id.navigation_music, R.id.navigation_sites, R.id.navigation_me};
                for (int tab : tabs) {
                    activity.findViewById(tab).performClick();
                    settle(activity);
                    screenshot(activity);
                }
            }
            // The next activity is built with the started intent itself, so it receives every
            // extra the previous screen put in it.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Runs the main looper, with time for background work, until an activity is started. */
    static Intent settle(Activity activity) throws InterruptedException {
        // 100 tries with a 50 ms sleep each give background work about five seconds.
        return settle(activity, 100);
    }

    static Intent settle(Activity activity, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric removes the intent it returns here, so each started activity is seen
            // once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    void screenshot(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Before layout the decor view can measure 0 by 0, which createBitmap rejects; 480 by 800
        // is used then.
        int width = view.getWidth() > 0 ? view.getWidth() : 480, height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The third shot, taken on MainActivity, becomes 03-MainActivity.png.
        String name = String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
