/*
 * Starts multi-select on a long press and toggles the pressed item. The action mode is started
 * only when none is active; its onCreateActionMode sets selectionMode synchronously, so the toggle
 * that follows adds the item.
 */
package app.gallery;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class LongClickListener implements View.OnLongClickListener {
    public final VideoAdapter.VideoViewHolder holder;
    public final int position;

    public LongClickListener(VideoAdapter.VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!holder.adapter.selectionMode) {
            ((AppCompatActivity) v.getContext())
                    .startSupportActionMode(holder.adapter.actionModeCallback);
        }

        holder.toggleSelection(position);

        // Returning true consumes the press so the cell's click listener does not also fire.
        return true;
    }
}
