/*
 * A failure reports the HTTP status as its error code, or 0 after an exception, where the library
 * passes its own ERROR_ constants.
 */
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for ThinDownloadManager (com.thin.downloadmanager, not served): downloads each added
 * request over HTTP into its destination file on a worker thread and reports to its listener on
 * the main thread.
 */
public class ThinDownloadManager {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());

    public int add(DownloadRequest request) {
        int id = IDS.incrementAndGet();
        EXECUTOR.submit(() -> run(request, request.retryPolicy.retries));
        return id;
    }

    private void run(DownloadRequest request, int retriesLeft) {
        File target = new File(request.destination.getPath());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(request, code, "HTTP " + code);
                return;
            }
            long total = connection.getContentLengthLong();
            target.getParentFile().mkdirs();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long doneNow = done;
                    if (request.listener != null) {
                        main.post(() -> request.listener.onProgress(request, total, doneNow,
                                total > 0 ? (int) (doneNow * 100 / total) : 0));
                    }
                }
            }
            if (request.listener != null) main.post(() -> request.listener.onDownloadComplete(request));
        } catch (Exception e) {
            target.delete();
            if (retriesLeft > 0) {
                // The retry starts at once on the same worker, without the timeout or backoff wait
                // that the library's retry policy applies.
                run(request, retriesLeft - 1);
            } else {
                fail(request, 0, String.valueOf(e.getMessage()));
            }
        }
    }

    private void fail(DownloadRequest request, int code, String message) {
        if (request.listener != null) main.post(() -> request.listener.onDownloadFailed(request, code, message));
    }
}
