package app.bravador;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A long press starts action mode, unless it is already on, and toggles the pressed row.
 */
public class VideoLongClickListener implements View.OnLongClickListener {

    public final VideoListAdapter.VideoViewHolder holder;
    public final int position;

    public VideoLongClickListener(VideoListAdapter.VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The view's context must be an AppCompatActivity, or the cast throws.
        AppCompatActivity activity = (AppCompatActivity) v.getContext();
        // Started before toggleSelection, which ignores rows while actionModeActive is false.
        if (!holder.adapter.actionModeActive) {
            activity.startSupportActionMode(holder.adapter.actionModeCallback);
        }
        holder.toggleSelection(position);
        // Returns true to consume the long press.
        return true;
    }
}
