package com.dorberia.cuko.thedownloader.instadownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorberia.cuko.R;
import com.squareup.picasso.PicassoProvider;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.instagram.gallery2.VideoItem;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InstagramTest {

    @Before
    public void startServer() {
        StandInServer.start();
        // Robolectric does not create the manifest's providers by itself.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorberia.cuko.com.squareup.picasso");
    }

    /** I1: the login page the WebView is given sets the session; the activity keeps it and closes. */
    @Test
    public void loginStoresTheSession() throws Exception {
        WebloginInsta activity = Robolectric.buildActivity(WebloginInsta.class).setup().get();
        WebView webView = activity.findViewById(R.id.activity_main_webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        // No browser engine here: fetch the page and keep the cookies it sets, as the WebView would.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, List<String>> header : page.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String cookie : header.getValue()) {
                    CookieManager.getInstance().setCookie(url, cookie);
                }
            }
        }
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);

        SharedPreferences prefs = activity.getSharedPreferences("savestory", Context.MODE_PRIVATE);
        assertEquals("IGSC100standin", prefs.getString("sessionid_save", ""));
        assertEquals("100", prefs.getString("ds_user_id_save", ""));
        assertEquals("1", prefs.getString("loginuser", ""));
        assertTrue(activity.isFinishing());
    }

    /** I4: a post link opens the dialog with the caption; save video and save image write the files. */
    @Test
    public void postLinkSavesVideoAndImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.link_input)).setText("https://www.instagram.com/p/BxVid123/?igshid=x");
        activity.findViewById(R.id.link_download).performClick();
        VideoItem dialog = await(() -> (VideoItem) activity.getSupportFragmentManager().findFragmentByTag("post"));
        assertEquals("Sunset at the beach", dialog.descriptionText.getText().toString());

        dialog.saveVideoButton.performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/Dorberia Downloader/Instagram");
        File video = new File(folder, "Instagram Videos/Cuko_clip.mp4");
        await(() -> video.length() == new File("stubs/standin/server/data/media/clip.mp4").length() ? video : null);
        dialog.saveImageButton.performClick();
        File image = new File(folder, "Instagram Images/Cuko_clip.jpg");
        await(() -> image.length() == new File("stubs/standin/server/data/media/thumb.jpg").length() ? image : null);
    }

    /** Runs the main looper until the value turns up, for at most 10 s. */
    static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
