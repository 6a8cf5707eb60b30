/*
 * Shows a web page inside the app under a custom action bar, with the address and title taken from
 * the launching intent's "URL" and "name" extras. onCreate first applies the saved locale before
 * calling super.onCreate. It then builds the action bar, ties a progress bar to load progress and
 * loads the page. After each finished load it runs script that sets the page body's margin.
 */
package com.dorberia.cuko.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorberia.cuko.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class ActivityAboutUS extends AppCompatActivity {

    public WebView webView;

    public ProgressBar progressBar;
    public TextView nameView;
    public CircleImageView profileImage;

    public String pageUrl = "";

    public String pageName;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle bundle) {

        // The saved locale is applied before super.onCreate and setContentView, so the layout
        // inflated below uses the updated configuration.
        String str = getSharedPreferences("locale", Context.MODE_PRIVATE).getString("locale", "");
        Locale locale = new Locale(str);
        Locale.setDefault(locale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // The value just read is written back unchanged, so the stored preference ends as it
        // started.
        android.content.SharedPreferences.Editor editor = getSharedPreferences("locale", MODE_PRIVATE).edit();
        editor.putString("locale", str);
        editor.apply();

        super.onCreate(bundle);

        setContentView(R.layout.activity_about_us);
        FirebaseAnalytics.getInstance(this);

        // pageName is used twice: as the action bar title and, in onPageFinished, to choose the
        // body margin.
        pageUrl = getIntent().getStringExtra("URL");
        pageName = getIntent().getStringExtra("name");

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
        actionBar.setCustomView(R.layout.actionbar_faq);
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setElevation(0);
        final View view = actionBar.getCustomView();
        nameView = view.findViewById(R.id.name);
        nameView.setText(pageName);
        profileImage = view.findViewById(R.id.profile_image);
        profileImage.setImageResource(R.drawable.back_white_en);
        // The back-arrow image works as a back button by finishing this activity.
        profileImage.setOnClickListener(view1 -> finish());

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);

        webView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress) {
                // The spinner is hidden once loading reaches 80 percent rather than 100. Nothing
                // here shows it again, so later loads in this WebView run without it.
                if (progress >= 80) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(pageUrl);

        webView.setWebViewClient(new WebViewClient() {

            // This runs after every page load, including links followed in place. It sets the body
            // margin to 0% for a page titled "About us" in any letter case and to 8% otherwise.
            // The trailing "void 0" keeps the javascript: URL from returning a value that would
            // replace the page.
            public void onPageFinished(WebView view, String url) {
                if(pageName.equalsIgnoreCase("About us")){
                    webView.loadUrl("javascript:document.body.style.margin=\"0%\"; void 0");
                }else {
                    webView.loadUrl("javascript:document.body.style.margin=\"8%\"; void 0");
                }
            }

            // Every clicked link is loaded in this same WebView instead of being handed to another
            // app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
    }

}
