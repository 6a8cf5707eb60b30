/*
 * Scans one file into the media store: the constructor connects, the connected callback requests
 * the scan, and completion runs the callback and then disconnects.
 */
package app.consts;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class SingleFileScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public ActionCallback callback;
    public File file;
    public MediaScannerConnection scanner;

    public SingleFileScanner(Context context, File file, ActionCallback callback) {
        this.callback = callback;
        this.file = file;
        scanner = new MediaScannerConnection(context, this);
        scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        scanner.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        callback.onComplete();
        scanner.disconnect();
    }
}
