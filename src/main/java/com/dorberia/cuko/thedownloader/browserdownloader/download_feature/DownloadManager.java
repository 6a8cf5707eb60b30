package com.dorberia.cuko.thedownloader.browserdownloader.download_feature;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;

import app.consts.AppConstants;

/**
 * The browser downloader's download service, which App builds its intent for. Each start carries
 * a video's "link" and file "name"; the system download manager saves it into
 * Download/Dorberia Downloader/Browser, where BrowserDownloadedVideos lists it.
 */
public class DownloadManager extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("link") != null) {
            String name = intent.getStringExtra("name");
            File folder = new File(AppConstants.downloadsPath + "/" + AppConstants.browserFolder);
            folder.mkdirs();
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(intent.getStringExtra("link")))
                    .setTitle(name)
                    .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationUri(Uri.fromFile(new File(folder, name)));
            ((android.app.DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
