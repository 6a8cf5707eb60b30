/*
 * On a long press, starts the contextual action mode on the hosting AppCompatActivity when
 * selection is off. Its onCreateActionMode sets selectionMode first, so the toggleSelection that
 * follows, which does nothing outside selection mode, checks the tile. Returning true consumes the
 * press, so no tap follows.
 */
package app.gallery;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ImageLongClickListener implements View.OnLongClickListener  {

    public final ImageGalleryAdapter.ImageViewHolder holder;
    public final int position;

  public ImageLongClickListener(ImageGalleryAdapter.ImageViewHolder holder, int position){
      this.holder=holder;
      this.position=position;
  }

    @Override
    public boolean onLongClick(View v) {
        AppCompatActivity activity = (AppCompatActivity)v.getContext();
        if (!holder.adapter.selectionMode) {
            activity.startSupportActionMode(holder.adapter.actionCallback);
        }
        holder.toggleSelection(position);

        return true;
    }
}
