/*
 * Holds the source, target, headers, retries and listener, but setPriority stores nothing, unlike
 * the library, which orders its queue by priority.
 */
package com.thin.downloadmanager;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ThinDownloadManager's DownloadRequest (not served): source, target, headers and listener. */
public class DownloadRequest {
    public enum Priority { LOW, NORMAL, HIGH }

    final Uri uri;
    final Map<String, String> headers = new HashMap<>();
    Uri destination;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    DownloadStatusListenerV1 listener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest addCustomHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destination) {
        this.destination = destination;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        return this;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        this.listener = listener;
        return this;
    }
}
