/*
 * Enters multi-select on a long press. The first long press starts the support action mode, whose
 * callback turns on inSelectionMode and stores the ActionMode. Every long press then toggles the
 * pressed item.
 */
package app.instagram.gallery;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ImageLongClickListener implements View.OnLongClickListener {
    public final InstaImageAdapter.ImageViewHolder holder;
    public final int position;

    public ImageLongClickListener(InstaImageAdapter.ImageViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick( View view) {
        // The mode is started before the toggle, because toggleSelection ignores calls outside
        // selection mode and sets the mode's title. The view's context must be an
        // AppCompatActivity for this cast.
        if (!this.holder.adapter.inSelectionMode) {
            ((AppCompatActivity) view.getContext()).startSupportActionMode(this.holder.adapter.actionModeCallback);
        }
        holder.toggleSelection(this.position);
        // Consuming the event stops the same press from also firing the item's click listener.
        return true;
    }
}
