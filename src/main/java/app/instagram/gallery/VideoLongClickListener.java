/*
 * Starts multi-select on a long press and toggles the pressed item.
 */
package app.instagram.gallery;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Long-press enters multi-select, unless it is already on, and toggles the pressed item.
 */
public class VideoLongClickListener implements View.OnLongClickListener
{
    public final VideoGridAdapter.VideoViewHolder holder;
    public final int position;

    public VideoLongClickListener(final VideoGridAdapter.VideoViewHolder holder,final int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v)
    {
        // The view's context must be an AppCompatActivity, or the cast throws.
        AppCompatActivity activity = (AppCompatActivity) v.getContext();
        // startSupportActionMode runs onCreateActionMode, which sets inActionMode before
        // toggleSelection checks it.
        if (!holder.adapter.inActionMode) {
            activity.startSupportActionMode(holder.adapter.actionModeCallback);
        }
        holder.toggleSelection(position);
        // Returning true consumes the press so no click follows.
        return true;
    }
}
