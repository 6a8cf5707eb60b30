/*
 * Runs one download on a shared pool of three threads and posts progress, completion or an error
 * to the main looper. HTTP codes of 400 or more report that code, and exceptions report 0 and
 * delete the partial file.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for PRDownloader's DownloadRequest (not served): one download, run by start. */
public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private final DownloadRequestBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnProgressListener progressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        EXECUTOR.submit(() -> {
            File target = new File(builder.dirPath, builder.fileName);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
                connection.setConnectTimeout(PRDownloader.config.connectTimeout);
                connection.setReadTimeout(PRDownloader.config.readTimeout);
                int code = connection.getResponseCode();
                if (code >= 400) {
                    Error error = new Error(code);
                    main.post(() -> listener.onError(error));
                    return;
                }
                long total = connection.getContentLengthLong();
                new File(builder.dirPath).mkdirs();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (progressListener != null) {
                            Progress progress = new Progress(done, total);
                            main.post(() -> progressListener.onProgress(progress));
                        }
                    }
                }
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                target.delete();
                Error error = new Error(0);
                main.post(() -> listener.onError(error));
            }
        });
        return (builder.url + File.separator + builder.dirPath + File.separator + builder.fileName).hashCode();
    }
}
