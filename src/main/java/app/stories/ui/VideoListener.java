package app.stories.ui;

import com.universalvideoview.UniversalVideoView;

/**
 * Video listener
 */

public class VideoListener implements UniversalVideoView.h_2 {
    /**
     * Holds the owning StoryFragment; this class overrides no interface methods.
     */
    public final StoryFragment owner;

    public VideoListener(StoryFragment owner) {
        this.owner = owner;
    }
}
