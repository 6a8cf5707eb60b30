/*
 * Handles a long press on a row. It starts the adapter's ActionMode if none is running, then
 * toggles this row's selection.
 */
package app.instagram.gallery2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ItemLongClickListener2 implements View.OnLongClickListener {

    public final SavedImageAdapter.ImageHolder holder;
    public final int position;

    // Constructor
    public ItemLongClickListener2(SavedImageAdapter.ImageHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // toggleSelection returns early unless actionModeActive is true, and that flag is set by
        // onCreateActionMode.
        if (!holder.adapter.actionModeActive) {
            ((AppCompatActivity)v.getContext()).startSupportActionMode(holder.adapter.actionModeCallback);
        }
        holder.toggleSelection(position);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }

}
