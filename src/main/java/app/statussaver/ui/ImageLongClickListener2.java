/*
 * Starts selection mode on a long press and toggles the pressed cell's selection.
 */
package app.statussaver.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ImageLongClickListener2 implements View.OnLongClickListener {

    public final ImageAdapter2.ImageViewHolder holder;
    public final int position;

    public ImageLongClickListener2(ImageAdapter2.ImageViewHolder holder, int i) {
        this.holder = holder;
        this.position = i;
    }

    public final boolean onLongClick(View view) {
        // The mode starts once, and its create callback sets inSelectionMode before
        // toggleSelection runs, so the first long press also selects the cell.
        if (!this.holder.adapter.inSelectionMode) {
            ((AppCompatActivity) view.getContext()).startSupportActionMode(this.holder.adapter.actionCallback);
        }
        this.holder.toggleSelection(position);
        // Returning true consumes the press, so no tap follows.
        return true;
    }
}
