/*
 * Opens Facebook in a JavaScript-enabled WebView, using the extra stored under the empty-string
 * key or else m.facebook.com. Page handling, progress and Back are delegated to LinkWebViewClient,
 * ProgressChromeClient and WebViewBackKeyListener. The download button wraps the current address
 * in FbLinkInfo and passes its downloadUrl to LinkLoader.save. save pulls a numeric video id from
 * the link, asks FacebookLoader.fetchVideoUrl for it and hands the returned address to
 * AdUtils.downloadVideo. LinkLoader is static, so other screens can call save with any activity.
 */
package com.dorberia.cuko.thedownloader.fbdownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;

import ads.splash.AdUtils;
import app.callbacks.ResultCallback;
import app.dornerio.graph.FacebookLoader;
import app.prirerio.FbLinkInfo;
import app.prirerio.LinkWebViewClient;
import app.prirerio.ProgressChromeClient;
import app.prirerio.WebViewBackKeyListener;

/**
 * Facebook in a WebView (extra "" holds the start page). The download button saves the video of
 * the page shown into FBMedia/Videos_Facebook through LinkLoader.
 */
public class FbMediabyLink extends AppCompatActivity {

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_media_by_link);
        webView = findViewById(R.id.fb_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LinkWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setOnKeyListener(new WebViewBackKeyListener(this));
        String start = getIntent().getStringExtra("");
        webView.loadUrl(start != null ? start : "https://m.facebook.com");
        findViewById(R.id.fb_download).setOnClickListener(v -> {
            // String.valueOf turns a null page address into the text "null", so FbLinkInfo never
            // receives null.
            FbLinkInfo info = new FbLinkInfo(this, String.valueOf(webView.getUrl()));
            LinkLoader.save(this, info.downloadUrl);
        });
        // Opens the saved Facebook videos.
        findViewById(R.id.fb_saved).setOnClickListener(v -> startActivity(new Intent(this, FBVideoGallery.class)));
    }

    /** Saves the video a Facebook link names (…/videos/<id>, watch/?v=<id>, video_id=<id>). */
    public static class LinkLoader {

        /** A link handed to the loader. */
        public interface Callback {
        }

        public static String videoId(String link) {
            return AdUtils.findMatch(String.valueOf(link), "(?:/videos/(?:[^/?]+/)?|^(?:https?://)?(?:[\\w-]+\\.)?facebook\\.com/[^?#]*\\?(?:[^#]*&)?v=|video_id=|/reel/)(\\d+)");
        }

        public static String savePath(String id) {
            // Id "1234" gives <external storage>/Download/Dorberia
            // Downloader/FBMedia/Videos_Facebook/1234.mp4.
            return Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS
                    + "/Dorberia Downloader/FBMedia/Videos_Facebook/" + id + ".mp4";
        }

        public static void save(Activity activity, String link) {
            String id = videoId(link);
            // No id means no network call, only a toast.
            if (id.isEmpty()) {
                Toast.makeText(activity, "No video in this link", Toast.LENGTH_SHORT).show();
                return;
            }
            new FacebookLoader().fetchVideoUrl(id, new ResultCallback() {
                @Override
                public void onSuccess(Object code) {
                    Toast.makeText(App.instance, "Cant get video data", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Object url) {
                    // The callback's value is cast to String and downloaded to savePath(id); the
                    // empty lambda ignores the saved path.
                    AdUtils.downloadVideo((String) url, savePath(id), activity, path -> {
                    });
                }
            });
        }
    }
}
