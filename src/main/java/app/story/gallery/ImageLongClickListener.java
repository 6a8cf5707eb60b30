/*
 * Handles a long press on a grid cell by starting the adapter's action mode if it is not already
 * active, then toggling that cell's selection.
 */
package app.story.gallery;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ImageLongClickListener implements View.OnLongClickListener {

    public final ImageGridAdapter adapter;
    public final ImageGridAdapter.ImageViewHolder holder;
    public final int position;

    public ImageLongClickListener(ImageGridAdapter adapter, ImageGridAdapter.ImageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The mode must start first, because toggleSelection ignores calls until
        // onCreateActionMode sets inActionMode.
        if (!adapter.inActionMode) {
            ((AppCompatActivity) v.getContext()).startSupportActionMode(adapter.actionModeCallback);
        }
        holder.toggleSelection(position);
        return true;
    }
}
