/*
 * Completion handler for a downloaded video file. It shows a toast with the outcome, and on
 * success registers the file in the MediaStore video collection so gallery apps can list it. It
 * then fires and clears AdUtils.pendingCallback with "tag1" or null, and dismisses the progress
 * dialog on both paths.
 */
package app.dornerio.storage;

import android.app.Dialog;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dorberia.cuko.App;

import java.io.File;

import ads.splash.AdUtils;
import app.callbacks.StringCallback;
import com.koushikdutta.async.future.FutureCallback;

public final class SaveVideoCallback implements FutureCallback<File> {
    public final Dialog progressDialog;

    public SaveVideoCallback(Dialog dialog) {
        this.progressDialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, File file) {
        StringCallback callback;
        // A null file without an exception also counts as a failure.
        if (e != null || file == null) {
            Toast.makeText(App.instance, "Video not saved", Toast.LENGTH_SHORT).show();
            if (e != null) {
                e.getMessage();
                e.printStackTrace();
            }
            callback = AdUtils.pendingCallback;
            if (callback != null) {
                callback.onResult(null);
            }
            AdUtils.pendingCallback = null;
        } else {
            Toast.makeText(App.instance, "Video saved", Toast.LENGTH_SHORT).show();
            file.getPath();
            String absolutePath = file.getPath();
            ContentValues values = new ContentValues();
            // datetaken is the current time in milliseconds, not the time the video was recorded.
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            values.put("mime_type", "video/mp4");
            // The DATA column points the new MediaStore row at the downloaded file's path.
            values.put(MediaStore.MediaColumns.DATA, absolutePath);
            App.instance.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            callback = AdUtils.pendingCallback;
            if (callback != null) {
                callback.onResult("tag1");
            }
            AdUtils.pendingCallback = null;
        }
        // Runs after both branches, so the progress dialog closes whatever the outcome.
        this.progressDialog.dismiss();
    }
}
