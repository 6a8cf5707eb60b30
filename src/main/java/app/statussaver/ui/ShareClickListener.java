/*
 * On a tap, wraps the video at position in SavedVideoAdapter's static list as a content URI from
 * the app's FileProvider authority, and offers it in a chooser. When no activity can take it, a
 * long toast says so instead of crashing.
 */
package app.statussaver.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares one saved status video through a content URI from FileProvider.
 */
public class ShareClickListener implements View.OnClickListener {

    public final SavedVideoAdapter adapter;
    public final int position;

    public ShareClickListener(SavedVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        File file = new File(SavedVideoAdapter.videos.get(position).path);
        Uri uri = FileProvider.getUriForFile(adapter.context, "com.dorberia.cuko", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The type is fixed to video/mp4, whatever the file's extension is.
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen app open the content URI; without it the receiver could
        // not read the file.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(adapter.context, "No application found to open this file.", Toast.LENGTH_LONG).show();
        }
    }
}
