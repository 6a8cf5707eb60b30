/*
 * Opens the system share chooser for one local file. onClick shares the video at a captured
 * position in VideoAdapter's static list. The static share method, which the image and
 * status-video listeners also call, wraps the path in a FileProvider content URI.
 */
package app.gallery;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Share button of a FB Videos row: sends the video through the app's FileProvider.
 */
public class ShareClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final int position;

    public ShareClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        share(adapter.context, VideoAdapter.videos.get(position).path, "video/mp4");
    }

    public static void share(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.dorberia.cuko", new File(path)));
        // Without this flag the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, "Share using"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application found to open this file.", Toast.LENGTH_LONG).show();
        }
    }
}
