package com.dorberia.cuko.thedownloader.fbdownloader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;
import com.koushikdutta.ion.Ion;

import ads.splash.AdUtils;
import app.dornerio.storage.KeyStore;

/**
 * Facebook web login. Once the WebView holds a facebook.com session (c_user cookie), the home page
 * is fetched with that cookie and its fb_dtsg token is kept in KeyStore "key"; then the stories
 * screen opens.
 */
public class LoginWithFB extends AppCompatActivity {

    public static final String LOGIN_URL = "https://m.facebook.com/login";
    public WebView webView;
    public boolean checking;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_login);
        webView = findViewById(R.id.fb_login_web);
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                checkLogin();
            }
        });
        webView.loadUrl(LOGIN_URL);
    }

    /** Reads the token once the session cookie is there; the login page stays otherwise. */
    public void checkLogin() {
        String cookie = CookieManager.getInstance().getCookie("https://www.facebook.com");
        if (checking || !AdUtils.isLoggedIn(cookie)) {
            return;
        }
        checking = true;
        Ion.with(this).load("https://www.facebook.com/").addHeader("cookie", cookie).asString()
                .setCallback((e, page) -> {
                    checking = false;
                    String token = e == null ? findToken(page) : "";
                    if (token.isEmpty()) {
                        Toast.makeText(this, "Login failed, try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    KeyStore.writePref("key", token);
                    startActivity(new Intent(this, FB_MainActivity.class));
                    finish();
                });
    }

    /** The fb_dtsg value of a facebook.com page, or "" when the page has none. */
    public static String findToken(String page) {
        if (page == null) {
            return "";
        }
        String token = AdUtils.findMatch(page, "name=\"fb_dtsg\" value=\"([^\"]+)\"");
        return token.isEmpty() ? AdUtils.findMatch(page, "\"DTSGInitialData\",\\[\\],\\{\"token\":\"([^\"]+)\"") : token;
    }
}
