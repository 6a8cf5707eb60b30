/*
 * Hides a story fragment's play button and photo view and starts its video; onCreateView attaches
 * it to local video items.
 */
package app.stories.ui;

import android.view.View;

public class HideVideoClickListener implements View.OnClickListener {
    public final StoryFragment fragment;

    public HideVideoClickListener(StoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.videoButton.setVisibility(View.GONE);
        fragment.photoView.setVisibility(View.GONE);
        fragment.videoView.start();
    }
}
