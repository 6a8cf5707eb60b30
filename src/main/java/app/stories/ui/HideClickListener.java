/*
 * Click handler that hides a story fragment's play button and photo view, then starts playback in
 * the fragment's video view.
 */
package app.stories.ui;

import android.view.View;

public class HideClickListener implements View.OnClickListener {
    public final StoryFragment fragment;

    public HideClickListener(StoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.videoButton.setVisibility(View.GONE);
        fragment.photoView.setVisibility(View.GONE);
        fragment.videoView.start();
    }
}
