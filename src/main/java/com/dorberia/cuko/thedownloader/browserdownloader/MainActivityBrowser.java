/*
 * Every way of opening a page ends in loadPage: the address bar, the Go button, the intent's data,
 * and links followed inside the WebView. loadPage fetches on a background executor and passes the
 * result to showPage on the main thread. showPage strips ad addresses, records pageUrl, pageTitle
 * and pageHtml together, and loads the HTML into the WebView. Those three fields are what the
 * bookmark and Videos buttons read. A chosen video goes through offerVideos, askName and download.
 * The last of these keeps its PermissionRequester in storageRequester so the permission result can
 * be routed back to it.
 */
package com.dorberia.cuko.thedownloader.browserdownloader;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.browserdownloader.dnl_bookmarks_feature.BookMarkActivityBrowser;
import com.dorberia.cuko.ui.activities.BrowserDownloadedVideos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.concurrency.AppExecutors;
import app.options.OptionsFragment;
import app.permission.PermissionRequester;
import app.permission.TextInputDialog;
import app.video.core.features.browser.bookmarks.BookmarksFragment;

/**
 * The browser downloader. A page is fetched, cleared of ad links when ad block is on, and given to
 * the WebView; the video links in it are offered for download (at once when auto video detect is
 * on, else from the Videos button). A chosen video is saved by the DownloadManager service into
 * Download/Dorberia Downloader/Browser. The intent's data, if any, is the page to open.
 */
public class MainActivityBrowser extends AppCompatActivity {

    /**
     * Request code that lets onRequestPermissionsResult tell the storage request apart from
     * others.
     */
    public static final int STORAGE_REQUEST = 31;
    /** A src or href that names a video file, with or without a query. */
    public static final Pattern VIDEO_LINK = Pattern.compile("(?:src|href)\\s*=\\s*[\"']([^\"']+\\.(?:mp4|webm|3gp|mkv|m4v|mov)(?:\\?[^\"']*)?)[\"']", Pattern.CASE_INSENSITIVE);
    public static final Pattern WEB_ADDRESS = Pattern.compile("https?://([^/\"'\\s:?#]+)[^\"'\\s<>]*", Pattern.CASE_INSENSITIVE);
    /**
     * DOTALL lets a title span lines; the lazy group stops at the first closing tag.
     */
    public static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public EditText addressBar;
    public WebView webView;
    /**
     * Null until the first page is shown; the bookmark button checks it.
     */
    public String pageUrl;
    public String pageTitle;
    /** The page as the WebView was given it. */
    public String pageHtml;
    /**
     * Replaced on every download, so only the latest request receives the permission result.
     */
    public PermissionRequester storageRequester;
    /** browser_ad_hosts, read once: every page address and every request the page makes is checked against it. */
    public String[] adHosts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Read before the WebView client is set, because shouldInterceptRequest loops over adHosts
        // and would fail on null.
        adHosts = getResources().getStringArray(R.array.browser_ad_hosts);
        addressBar = findViewById(R.id.browser_address);
        webView = findViewById(R.id.browser_web);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links followed on the page go through loadPage too, so they are checked alike.
                loadPage(url);
                // Returning true stops the WebView from loading the address itself.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // What the page's scripts load from ad hosts is answered empty.
                return getSharedPreferences("settings", MODE_PRIVATE).getBoolean(getString(R.string.adBlockON), true) && isAdHost(Uri.parse(url).getHost())
                        ? new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0])) : null;
            }
        });
        // Any editor action loads the trimmed address, and the event is consumed.
        addressBar.setOnEditorActionListener((v, actionId, event) -> {
            loadPage(addressBar.getText().toString().trim());
            return true;
        });
        findViewById(R.id.browser_go).setOnClickListener(v -> loadPage(addressBar.getText().toString().trim()));
        findViewById(R.id.browser_find_videos).setOnClickListener(v -> offerVideos(false));
        findViewById(R.id.browser_bookmark_add).setOnClickListener(v -> {
            if (pageUrl != null) {
                BookmarksFragment.add(this, pageTitle, pageUrl);
                Toast.makeText(this, R.string.browser_bookmark_added, Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.browser_bookmarks).setOnClickListener(v -> startActivity(new Intent(this, BookMarkActivityBrowser.class)));
        findViewById(R.id.browser_downloads).setOnClickListener(v -> startActivity(new Intent(this, BrowserDownloadedVideos.class)));
        // Added to the back stack, so Back removes the options and keeps the browser page.
        findViewById(R.id.browser_options).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .add(R.id.content, new OptionsFragment()).addToBackStack(null).commit());
        if (getIntent().getData() != null) {
            // A launch with data opens that address at once; it is not trimmed, unlike typed
            // addresses.
            loadPage(getIntent().getData().toString());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getData() != null) {
            // The same handling for an intent delivered to the already running activity.
            loadPage(intent.getData().toString());
        }
    }

    /** Fetches the page off the main thread, then shows it. */
    public void loadPage(String address) {
        // An empty address does nothing, so an empty address bar never starts a fetch.
        if (address.isEmpty()) return;
        final String url = address.contains("://") ? address : "https://" + address;
        // The bar shows the normalised address before the fetch finishes.
        addressBar.setText(url);
        AppExecutors executors = AppExecutors.getInstance();
        executors.backgroundExecutor.execute(() -> {
            String html;
            try {
                // A malformed address throws MalformedURLException, an IOException, so it also
                // ends as null and a failure toast.
                html = fetch(url);
            } catch (IOException e) {
                html = null;
            }
            final String page = html;
            // Views and the WebView are touched only on the main thread.
            executors.mainThreadExecutor.execute(() -> showPage(url, page));
        });
    }

    public void showPage(String url, String html) {
        // The fetch may finish after the activity is closing; its result is then dropped.
        if (isFinishing()) return;
        if (html == null) {
            Toast.makeText(this, R.string.browser_page_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        if (settings.getBoolean(getString(R.string.adBlockON), true)) {
            html = blockAds(html);
        }
        Matcher title = TITLE.matcher(html);
        pageUrl = url;
        pageTitle = title.find() ? title.group(1).trim() : url;
        // Stores the filtered page, so findVideos sees exactly the links the WebView was given.
        pageHtml = html;
        // The page's own address is the base URL, so relative links resolve against it, and it is
        // also the history URL.
        webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", url);
        if (settings.getBoolean(getString(R.string.autoVideoDetect), true)) {
            // Auto detect is on by default and runs quietly, so pages with no videos raise no
            // toast.
            offerVideos(true);
        }
    }

    /** Points every address on an ad host (or its subdomains) at about:blank. */
    public String blockAds(String html) {
        Matcher address = WEB_ADDRESS.matcher(html);
        StringBuffer page = new StringBuffer();
        while (address.find()) {
            address.appendReplacement(page, isAdHost(address.group(1)) ? "about:blank" : Matcher.quoteReplacement(address.group()));
        }
        address.appendTail(page);
        return page.toString();
    }

    /** True for the hosts in browser_ad_hosts and their subdomains. */
    public boolean isAdHost(String host) {
        // A null host, as Uri gives for "about:blank", is never an ad host.
        if (host != null) {
            // Only the page's host is lowercased, so list entries must be stored in lowercase to
            // match.
            String name = host.toLowerCase();
            for (String adHost : adHosts) {
                // The leading dot makes "a.example.com" match "example.com" while "notexample.com"
                // does not.
                if (name.equals(adHost) || name.endsWith("." + adHost)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lists the page's videos to choose one from; quiet (auto detect) says nothing when there are none. */
    public void offerVideos(boolean quiet) {
        // Before any page loads, pageHtml is null, findVideos returns an empty list, and only a
        // non-quiet call reports it.
        final ArrayList<String> videos = findVideos(pageUrl, pageHtml);
        if (videos.isEmpty()) {
            if (!quiet) Toast.makeText(this, R.string.browser_no_videos, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[videos.size()];
        for (int i = 0; i < names.length; i++) {
            // Names are last path segments, so any query is not shown.
            names[i] = Uri.parse(videos.get(i)).getLastPathSegment();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.browser_videos_found)
                .setItems(names, (dialog, which) -> askName(videos.get(which)))
                .show();
    }

    /** The video's own file name, which the user may change; a name without extension keeps the video's. */
    public void askName(final String link) {
        // VIDEO_LINK requires the path to end in a video extension, so this name always contains a
        // dot.
        final String fileName = Uri.parse(link).getLastPathSegment();
        new TextInputDialog(this, fileName) {
            @Override
            public void onTextConfirmed(String text) {
                // A blank entry keeps the link's own file name.
                String name = text.trim().isEmpty() ? fileName : text.trim();
                // Link ".../clip.mp4" with "holiday" typed gives "holiday.mp4"; "holiday.mkv" is
                // kept as typed.
                if (!name.contains(".")) name += fileName.substring(fileName.lastIndexOf('.'));
                download(link, name);
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        };
    }

    /** Hands the link to the DownloadManager service once storage may be written. */
    public void download(final String link, final String name) {
        // Each download builds its own requester, capturing this link and name for when the
        // permission is granted.
        storageRequester = new PermissionRequester(this) {
            @Override
            public void onPermissionGranted() {
                // The "link" and "name" extras are what the download service reads to enqueue the
                // file.
                startService(new Intent(App.getInstance().downloadIntent).putExtra("link", link).putExtra("name", name));
                Toast.makeText(activity, getString(R.string.browser_downloading, name), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(activity, R.string.browser_storage_needed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionDeniedPermanently() {
                Toast.makeText(activity, R.string.browser_storage_needed, Toast.LENGTH_LONG).show();
            }

            @Override
            public void showRationale() {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.browser_storage_needed)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> ActivityCompat.requestPermissions(activity, permissions, requestCode))
                        .show();
            }
        };
        storageRequester.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results carrying the requester's code are forwarded to it.
        if (storageRequester != null && requestCode == storageRequester.requestCode) {
            storageRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The video links of a page, made absolute against its address, each once. */
    public static ArrayList<String> findVideos(String base, String html) {
        // A LinkedHashSet drops repeats and keeps page order.
        LinkedHashSet<String> links = new LinkedHashSet<>();
        Matcher link = VIDEO_LINK.matcher(html == null ? "" : html);
        while (link.find()) {
            try {
                links.add(new URL(new URL(base), link.group(1).replace("&amp;", "&")).toString());
            } catch (MalformedURLException ignore) {
            }
        }
        return new ArrayList<>(links);
    }

    public static String fetch(String url) throws IOException {
        URLConnection opened = new URL(url).openConnection();
        // Schemes other than http and https are rejected with an IOException.
        if (!(opened instanceof HttpURLConnection)) {
            throw new IOException("Not an http(s) address: " + url);
        }
        HttpURLConnection connection = (HttpURLConnection) opened;
        // Connect and read timeouts of 20 seconds each turn a stalled server into an IOException.
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        // For error statuses, HttpURLConnection.getInputStream throws, so 4xx and 5xx pages count
        // as failures.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        }
    }
}
