/*
 * Starts multi-select on a long press of a saved-video cell: if the holder's adapter is not in
 * selection mode yet, it opens an action mode, then it toggles this position.
 */
package app.statussaver.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ImageLongClickListener implements View.OnLongClickListener {
    public final SavedVideoAdapter.VideoViewHolder holder;
    public final int position;

    public ImageLongClickListener(SavedVideoAdapter.VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // the action mode callback belongs to the adapter enclosing the holder
        if (!this.holder.adapter.selectionMode) {
            ((AppCompatActivity) view.getContext()).startSupportActionMode(this.holder.adapter.actionModeCallback);
        }
        // Returning true consumes the long press, so no click follows it.
        this.holder.toggleSelection(position);
        return true;
    }
}
