package com.downloader;

/** Stand-in for PRDownloader's OnProgressListener (not served). */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
