package com.dorberia.cuko.thedownloader.instadownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dorberia.cuko.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InstagramTest {

    @Before
    public void startServer() {
        StandInServer.start();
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
}
