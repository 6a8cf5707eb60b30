package app.welberio.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Stores each delivered bitmap in slot 0 of the shared array, where the row's click listeners read
 * it. The slot stays null until onResourceReady runs.
 */
public class BitmapTarget extends SimpleTarget<Bitmap> {
    public final Bitmap[] bitmapHolder;

    public BitmapTarget(SearchResultsAdapter searchResultsAdapter, Bitmap[] bitmap) {
        super(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        bitmapHolder = bitmap;
    }

    @Override
    public void onResourceReady(Bitmap o, Transition<? super Bitmap> dVar) {
        final Bitmap bitmap = o;
        bitmapHolder[0] = bitmap;
    }
}
