package app.story.gallery;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Long press starts the multi-select action mode, unless it is already on, and toggles the pressed
 * item. The view's context must be an AppCompatActivity.
 */
public class ItemLongClickListener implements View.OnLongClickListener {
    private final VideoGridAdapter.ItemViewHolder holder;
    private final int position;

    public ItemLongClickListener(VideoGridAdapter.ItemViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!holder.getOwnerAdapter().inSelectionMode) {
            ((AppCompatActivity) view.getContext()).startSupportActionMode(holder.getOwnerAdapter().actionModeCallback);
        }
        // This runs after the action mode starts because onCreateActionMode sets inSelectionMode,
        // and toggleSelection ignores calls without it.
        holder.toggleSelection(position);
        return true;
    }
}
