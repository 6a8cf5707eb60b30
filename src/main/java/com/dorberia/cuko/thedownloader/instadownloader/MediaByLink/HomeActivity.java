/*
 * Takes an Instagram post link that is typed or pasted, pulls the post's shortcode out of it with
 * POST_LINK, loads the post on a background PostTask and turns its shortcode_media JSON into
 * arguments for a PostDownloadDialog. Paste fills the input from the clipboard, and download
 * either starts the task or shows an invalid-link toast. The task shows the progress bar while it
 * runs, then shows either the dialog or a failure toast. A native ad is requested only when the
 * first ad config names admob.
 */
package com.dorberia.cuko.thedownloader.instadownloader.MediaByLink;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.instagram.gallery2.AdmobNativeLoader;
import app.instagram.gallery2.PostDownloadDialog;
import app.stories.data.InstagramLoader;

/**
 * Download by link: takes an Instagram post link, reads the post and shows a PostDownloadDialog
 * with its video, picture, caption and, for an album, its videos.
 */
public class HomeActivity extends AppCompatActivity {
    public static final Pattern POST_LINK = Pattern.compile("instagram\\.com/(?:p|reel|tv)/([A-Za-z0-9_-]+)");
    public EditText linkInput;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta_activity_link);
        linkInput = findViewById(R.id.link_input);
        progressBar = findViewById(R.id.link_progress);
        findViewById(R.id.link_paste).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a primary clip the input is left as it is.
            if (clipboard.hasPrimaryClip()) {
                // coerceToText gives text even for a non-text item such as a URI, so the pattern
                // still has something to search.
                linkInput.setText(clipboard.getPrimaryClip().getItemAt(0).coerceToText(this));
            }
        });
        findViewById(R.id.link_download).setOnClickListener(v -> {
            Matcher link = POST_LINK.matcher(linkInput.getText().toString());
            // find() rather than matches(), so text around the link is allowed and the first link
            // in the input wins.
            if (link.find()) {
                new PostTask().execute(link.group(1));
            } else {
                Toast.makeText(this, R.string.insta_link_invalid, Toast.LENGTH_SHORT).show();
            }
        });
        // Comparing as "admob".equals(...) copes with a null checkAdInsta. There is no fb branch
        // here, so any other value loads no ad.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0 && "admob".equals(T2S_Splash.adList.get(0).checkAdInsta)) {
            new AdLoader.Builder(this, T2S_Splash.adList.get(0).admobNativeId)
                    .forUnifiedNativeAd(new AdmobNativeLoader(this)).build().loadAd(new AdRequest.Builder().build());
        }
    }

    /** The dialog's arguments from a post: video, image, desc and videoArray (an album's videos as [{url, quality}]). */
    public static Bundle postArguments(JSONObject media) throws Exception {
        Bundle args = new Bundle();
        // A non-video post gets video "". A video post without video_url throws, and PostTask then
        // reports failure.
        args.putString("video", media.optBoolean("is_video") ? media.getString("video_url") : "");
        args.putString("image", media.optString("display_url"));
        // A missing caption object or an empty edges array both end with desc "".
        JSONArray captions = media.optJSONObject("edge_media_to_caption") == null ? new JSONArray()
                : media.getJSONObject("edge_media_to_caption").getJSONArray("edges");
        args.putString("desc", captions.length() > 0 ? captions.getJSONObject(0).getJSONObject("node").getString("text") : "");
        JSONArray videos = new JSONArray();
        JSONObject sidecar = media.optJSONObject("edge_sidecar_to_children");
        if (sidecar != null) {
            JSONArray children = sidecar.getJSONArray("edges");
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = children.getJSONObject(i).getJSONObject("node");
                // Only an album's video children are listed, and each gets quality "HD". Image
                // children are skipped.
                if (child.optBoolean("is_video")) {
                    videos.put(new JSONObject().put("url", child.getString("video_url")).put("quality", "HD"));
                }
            }
        }
        // A single post, or an album with no videos, gives "" rather than "[]".
        args.putString("videoArray", videos.length() > 0 ? videos.toString() : "");
        return args;
    }

    public class PostTask extends AsyncTask<String, Void, Bundle> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bundle doInBackground(String... shortcode) {
            try {
                // Any failure, whether in the network, in JSON parsing or from a missing graphql
                // or shortcode_media key, returns null, which onPostExecute turns into the failure
                // toast.
                String post = InstagramLoader.loadPost(HomeActivity.this, shortcode[0]);
                return postArguments(new JSONObject(post).getJSONObject("graphql").getJSONObject("shortcode_media"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bundle args) {
            // The bar is hidden on success and on failure alike.
            progressBar.setVisibility(View.GONE);
            if (args == null) {
                Toast.makeText(HomeActivity.this, R.string.insta_link_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            PostDownloadDialog dialog = new PostDownloadDialog();
            dialog.setArguments(args);
            // The dialog reports its messages through this callback, as toasts on this activity.
            dialog.messageCallback = message -> Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
            dialog.show(getSupportFragmentManager(), "post");
        }
    }
}
