package app.welberio.ui;

import android.graphics.Bitmap;

/**
 * Stores each delivered bitmap in slot 0 of the shared array, where the row's click listeners read
 * it. The slot stays null until b runs.
 */
public class BitmapTarget extends m.f.a.s.l.h_2 {
    public final Bitmap[] bitmapHolder;

    public BitmapTarget(SearchResultsAdapter searchResultsAdapter, Bitmap[] bitmap) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        bitmapHolder = bitmap;
    }

    @Override
    public void b(Object o, m.f.a.s.m.d dVar) {
        final Bitmap bitmap = (Bitmap) o;
        bitmapHolder[0] = bitmap;
    }
}
