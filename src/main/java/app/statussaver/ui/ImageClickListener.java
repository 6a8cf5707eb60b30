/*
 * Opens the image viewer for one grid cell, passing the adapter's mediaType as "type", the bound
 * position as "Position" and the item's path as "Vplay".
 */
package app.statussaver.ui;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.ImageViewer;

public class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, ImageViewer.class);
        intent.putExtra("type", this.adapter.mediaType);
        intent.putExtra("Position", this.position);
        // The path is read from the static list at click time, so it reflects whichever list the
        // latest ImageAdapter installed.
        intent.putExtra("Vplay", ImageAdapter.items.get(this.position).path);
        this.adapter.context.startActivity(intent);
        String valueOf = ImageAdapter.items.get(this.position).path;
    }
}
