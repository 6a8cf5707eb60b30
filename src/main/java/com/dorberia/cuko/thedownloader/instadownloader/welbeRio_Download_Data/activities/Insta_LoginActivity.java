/*
 * Signs the user in to Instagram inside a WebView and keeps the resulting cookies. onCreate clears
 * every WebView cookie and blanks the saved session and user ids in the "savestory" preferences,
 * then opens the login page. After each page finishes loading, the client parses that URL's cookie
 * string and copies sessionid, ds_user_id and csrftoken into the preferences. Once a session id is
 * stored, the activity closes itself. The editor and WebView are static, and onDestroy releases
 * the WebView.
 */
package com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;

public class Insta_LoginActivity extends AppCompatActivity {

    public Button loginButton;
    public EditText passwordField;
    public SharedPreferences prefs;
    /**
     * Static so the page-finished callback can write through it; each commit() writes
     * synchronously.
     */
    public static SharedPreferences.Editor editor;

    public EditText usernameField;

    public static WebView webView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.insta_activity_sign);
        // Lifts all main-thread StrictMode checks, so disk and network calls on the UI thread are
        // not flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());


        passwordField = (EditText) findViewById(R.id.password);
        usernameField = (EditText) findViewById(R.id.username);
        loginButton = (Button) findViewById(R.id.login);

        prefs = getSharedPreferences("savestory", MODE_PRIVATE);
        editor = prefs.edit();




        usernameField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the cursor on when the username field is tapped.
                if (v.getId() == usernameField.getId()) {
                    Insta_LoginActivity.this.usernameField.setCursorVisible(true);
                }
            }
        });
        webView = (WebView) findViewById(R.id.activity_main_webview);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        // Clearing cookies and blanking the saved ids first means the close check below fires only
        // after a fresh login sets sessionid.
        CookieManager.getInstance().removeAllCookie();
        editor.putString("sessionid_save", "");
        editor.putString("ds_user_id_save", "");
        editor.commit();
        webView.loadUrl("https://www.instagram.com/accounts/login/");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // For "sessionid=abc; ds_user_id=42; csrftoken=xyz", splitting on ";" then "=" and
                // trimming stores abc, 42 and xyz; pieces without "=" fail the length check and
                // are skipped.
                String cookies = CookieManager.getInstance().getCookie(url);

                if (cookies != null) {
                    String[] temp = cookies.split(";");


                    for (String ar1 : temp) {

                        String[] temp1 = ar1.split("=");

                        if (temp1.length > 1) {

                            if (temp1[0].trim().equalsIgnoreCase("sessionid")) {
                                editor.putString("sessionid_save", temp1[1].trim());
                                // loginuser is set to "1" only when a sessionid cookie is seen.
                                editor.putString("loginuser", "1");
                                editor.commit();

                                String user = temp1[1].trim();

                            }

                            if (temp1[0].trim().equalsIgnoreCase("ds_user_id")) {
                                editor.putString("ds_user_id_save", temp1[1].trim());
                                editor.commit();

                            }

                            if (temp1[0].trim().equalsIgnoreCase("csrftoken")) {
                                editor.putString("csrftoken_save", temp1[1].trim());
                                editor.commit();

                            }

                        }

                    }
                    // Close the login screen once a session cookie has been stored
                    if (!prefs.getString("sessionid_save","").equalsIgnoreCase("")) {
                        // Loading is stopped before finishing once any saved session id is
                        // non-empty.
                        webView.stopLoading();
                        finish();

                    }

                }


            }
        });

    }

    @Override
    public void onDestroy() {
        // Guards against a second destroy; nulling the static field drops the reference to the
        // destroyed view.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
