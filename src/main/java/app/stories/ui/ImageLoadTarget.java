/*
 * Receives the full-size bitmap Glide loads for a URL-sourced story and keeps it in currentBitmap,
 * where Save and Share test for it, then shows it in the photo view.
 */
package app.stories.ui;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoadTarget extends SimpleTarget<Bitmap> {
    public final StoryFragment story;

    public ImageLoadTarget(StoryFragment storyFragment) {
        // Requests the bitmap at its original size in both dimensions.
        super(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        story = storyFragment;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        story.currentBitmap = resource;
        story.photoView.setImageBitmap(resource);
    }
}
