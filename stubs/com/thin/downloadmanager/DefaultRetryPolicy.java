package com.thin.downloadmanager;

/** Stand-in for ThinDownloadManager's DefaultRetryPolicy (not served): one retry after a failure. */
public class DefaultRetryPolicy {
    int retries = 1;
}
