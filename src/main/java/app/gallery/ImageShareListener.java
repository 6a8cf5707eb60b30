/*
 * Shares the image at the captured list position through ShareClickListener.share with an image
 * MIME type.
 */
package app.gallery;

import android.view.View;

/**
 * Share button of a Status Images row.
 */
public class ImageShareListener implements View.OnClickListener {

    public final ImageGalleryAdapter adapter;
    public final int position;

    public ImageShareListener(ImageGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The path is looked up at tap time, not when the listener is built.
        ShareClickListener.share(adapter.context, ImageGalleryAdapter.items.get(position).path, "image/*");
    }
}
