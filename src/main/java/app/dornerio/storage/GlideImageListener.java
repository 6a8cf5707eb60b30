package app.dornerio.storage;

import android.graphics.Bitmap;

import ads.splash.AdUtils;
import app.callbacks.StringCallback;
import m.f.a.o.v.r_2;
import m.f.a.s.g_2;
import m.f.a.s.l.j;

/**
 * Image load listener that settles AdUtils.pendingCallback once: with null on failure, or with
 * "tag1" after saving the bitmap under tag.
 */
public final class GlideImageListener implements g_2 {
    public final String tag;

    public GlideImageListener(String str) {
        this.tag = str;
    }

    @Override
    public boolean d(r_2 glideException, Object obj, j target, boolean z) {
        glideException.getMessage();
        StringCallback callback = AdUtils.pendingCallback;
        if (callback != null) {
            // Cleared before the call, so the same pending callback is never invoked twice.
            AdUtils.pendingCallback = null;
            callback.onResult(null);
        }
        return false;
    }

    @Override
    public boolean f(Object bitmap, Object obj, j target, m.f.a.o.a dataSource, boolean z) {
        AdUtils.saveBitmap((Bitmap) bitmap, this.tag);
        StringCallback callback = AdUtils.pendingCallback;
        if (callback != null) {
            AdUtils.pendingCallback = null;
            callback.onResult("tag1");
        }
        return false;
    }
}
