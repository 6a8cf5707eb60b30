/*
 * Puts a decoded Bitmap into the viewer's ImageView; views may only be changed on the UI thread,
 * so run() must be posted there, e.g. via a Handler.
 */
package app.prirerio;

import android.graphics.Bitmap;

import com.dorberia.cuko.thedownloader.fbdownloader.ImageViewer;

public class SetBitmapRunnable implements Runnable {
    public final ImageViewer.ViewerTask viewer;
    public final Bitmap image;

    public SetBitmapRunnable(ImageViewer.ViewerTask viewer, Bitmap image) {
        this.viewer = viewer;
        this.image = image;
    }

    @Override
    public void run() {
        viewer.imageViewer.imageView.setImageBitmap(image);

    }
}
