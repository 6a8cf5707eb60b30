package com.dorberia.cuko.thedownloader.browserdownloader.download_feature;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The browser downloader's download service, which App builds its intent for.
 */
public class DownloadManager extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
