/*
 * Shares one video through the system chooser. FileProvider turns the row's path into a content
 * URI, which is sent as an ACTION_SEND video/mp4 stream with read permission granted to the
 * receiver.
 */
package app.bravador;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {


    public final VideoListAdapter adapter;
    public final int position;

    public ShareClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String url = adapter.videos.get(position).path;
        File newFile = new File(url);
        // The authority must match a FileProvider in the manifest whose paths cover this file, or
        // getUriForFile throws IllegalArgumentException.
        Uri myImageFileUri = FileProvider.getUriForFile(adapter.context, "com.dorberia.cuko", newFile);
        Intent myShareIntent = new Intent(Intent.ACTION_SEND);

        myShareIntent.setType("video/mp4");
        myShareIntent.putExtra(Intent.EXTRA_STREAM, myImageFileUri);
        myShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            adapter.context.startActivity(Intent.createChooser(myShareIntent, "Share Image using"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(adapter.context, "No application found to open this file.", Toast.LENGTH_LONG).show();
        }

    }
}
