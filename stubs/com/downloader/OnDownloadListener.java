package com.downloader;

/** Stand-in for PRDownloader's OnDownloadListener (not served). */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
