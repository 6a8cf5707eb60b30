/*
 * Opens the system share chooser for one file of a MediaGridAdapter grid, handing the file out as
 * a FileProvider content URI. The path is read from the adapter's static item list when the
 * listener is built, so a later change to that list does not alter what a click shares.
 */
package app.instagram.gallery2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares one saved file of the grid through FileProvider, as a video or an image by its name.
 */
public class ShareClickListener implements View.OnClickListener {
    public final Context context;
    public final String path;

    public ShareClickListener(MediaGridAdapter adapter, int position) {
        this.context = adapter.context;
        this.path = MediaGridAdapter.items.get(position).path;
    }
    @Override
    public void onClick(View v) {
        Uri uri = FileProvider.getUriForFile(context, "com.dorberia.cuko", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The check is case-sensitive: only a lowercase .mp4 ending counts as video, and every
        // other name is sent as an image.
        intent.setType(path.endsWith(".mp4") ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share using"));
    }
}
