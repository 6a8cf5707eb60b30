package app.instagram.gallery2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A long press enters selection mode, unless it is already on, and toggles the pressed item.
 */
public class ItemLongClickListener implements View.OnLongClickListener {
    public final int position;
    public final MediaGridAdapter.MediaViewHolder holder;

    public ItemLongClickListener(MediaGridAdapter.MediaViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!holder.adapter.selectionMode) {
            ((AppCompatActivity) view.getContext()).startSupportActionMode(holder.adapter.actionCallback);
        }
        // Must follow startSupportActionMode: its create callback turns on selectionMode, without
        // which the toggle does nothing.
        holder.toggleSelection(position);
        // Returning true consumes the press.
        return true;
    }
}
