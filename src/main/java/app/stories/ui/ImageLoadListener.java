/*
 * Glide callback attached to a local story item's photo load. Once the drawable arrives it hides
 * the fragment's loading spinner, and a failed load changes nothing.
 */
package app.stories.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final StoryFragment fragment;

    public ImageLoadListener(StoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (fragment.loadingView.isShown()) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        // Returning false leaves Glide to put the drawable into the photo view itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
