package com.downloader;

/** Stand-in for PRDownloader's Error (not served): the response code of a failed download, 0 for a connection error. */
public class Error {
    public final int responseCode;

    public Error(int responseCode) {
        this.responseCode = responseCode;
    }
}
