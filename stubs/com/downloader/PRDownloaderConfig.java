/*
 * Holds the connect and read time-outs, in milliseconds, set through a builder.
 */
package com.downloader;

/** Stand-in for PRDownloader's PRDownloaderConfig (com.mindorks.android:prdownloader, not served): the time-outs. */
public class PRDownloaderConfig {
    public int readTimeout = 20000;
    public int connectTimeout = 20000;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PRDownloaderConfig config = new PRDownloaderConfig();

        public Builder setReadTimeout(int readTimeout) {
            config.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            config.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            return config;
        }
    }
}
