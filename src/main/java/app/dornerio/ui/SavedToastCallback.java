package app.dornerio.ui;

import android.app.Activity;
import android.widget.Toast;

import app.callbacks.StringCallback;

/**
 * Shows "Image saved" after an image download, or "Image not saved" when no path came back.
 */
public class SavedToastCallback implements StringCallback {

    public final StoryFragment fragment;

    public SavedToastCallback(StoryFragment storyFragment) {
        this.fragment = storyFragment;
    }

    @Override
    public void onResult(String str) {
        // The result may arrive off the main thread, so the toast is posted to the UI thread. Nothing
        // is shown once the fragment is no longer attached.
        final Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, str != null ? "Image saved" : "Image not saved", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
