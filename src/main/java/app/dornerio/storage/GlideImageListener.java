/*
 * Glide bitmap listener that saves a loaded bitmap under its tag and then fires the one-shot
 * callback parked in AdUtils.pendingCallback, with "tag1" on success and null on failure.
 */
package app.dornerio.storage;

import android.graphics.Bitmap;

import ads.splash.AdUtils;
import app.callbacks.StringCallback;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GlideImageListener implements RequestListener<Bitmap> {
    public final String tag;

    public GlideImageListener(String str) {
        this.tag = str;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
        glideException.getMessage();
        StringCallback callback = AdUtils.pendingCallback;
        if (callback != null) {
            // The shared field is cleared before the call, so the pending callback fires at most
            // once even if another load finishes later.
            AdUtils.pendingCallback = null;
            callback.onResult(null);
        }
        // Returning false lets Glide go on with its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
        AdUtils.saveBitmap(bitmap, this.tag);
        StringCallback callback = AdUtils.pendingCallback;
        if (callback != null) {
            AdUtils.pendingCallback = null;
            callback.onResult("tag1");
        }
        // Returning false lets Glide still deliver the bitmap to the target.
        return false;
    }
}
