/*
 * Long-pressing a tile starts the delete action mode if it is not already running, then toggles
 * that tile's selection and consumes the event.
 */
package app.gallery;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final StatusVideoAdapter.VideoHolder holder;
    public final int position;

    public ItemLongClickListener(StatusVideoAdapter.VideoHolder videoHolder, int i) {
        this.holder = videoHolder;
        this.position = i;
    }

    public final boolean onLongClick(View view) {
        // onCreateActionMode runs inside this call and sets selectionMode, so toggleSelection
        // below sees true and adds the item.
        if (!this.holder.getAdapter().selectionMode) {
            ((AppCompatActivity) view.getContext()).startSupportActionMode(this.holder.getAdapter().actionModeCallback);
        }
        this.holder.toggleSelection(this.position);
        return true;
    }
}
