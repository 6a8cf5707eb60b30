package standin.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for the system download service, which the test host lacks: an enqueued request is
 * fetched over HTTP(S) into its destination (or the app's cache when it has none), its status set
 * to successful or failed, and ACTION_DOWNLOAD_COMPLETE is broadcast, as a device does. Registered
 * for every test in robolectric.properties.
 */
@Implements(DownloadManager.class)
public class DownloadManagerShadow extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest shadow = Shadow.extract(request);
        Context context = RuntimeEnvironment.getApplication();
        Uri source = shadow.getUri();
        Uri destination = shadow.getDestination();
        File target = destination != null ? new File(destination.getPath())
                : new File(context.getCacheDir(), "downloads/" + source.getLastPathSegment());
        shadow.setStatus(DownloadManager.STATUS_RUNNING);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(source.toString()).openConnection();
            for (Pair<String, String> header : shadow.getRequestHeaders()) {
                connection.addRequestProperty(header.first, header.second);
            }
            if (connection.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + connection.getResponseCode());
            target.getParentFile().mkdirs();
            long bytes;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                bytes = in.transferTo(out);
            }
            shadow.setTotalSize(bytes);
            shadow.setBytesSoFar(bytes);
            shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } catch (Exception e) {
            e.printStackTrace();
            shadow.setStatus(DownloadManager.STATUS_FAILED);
        }
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(context.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return id;
    }
}
