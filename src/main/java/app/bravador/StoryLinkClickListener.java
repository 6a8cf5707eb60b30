/*
 * Shares a saved story's file: each tap passes the captured story's getSavePath() to
 * owner.shareFile on the adapter that made this listener.
 */
package app.bravador;

import android.view.View;

import app.dornerio.model.StoryItem;

public class StoryLinkClickListener implements View.OnClickListener {

    public final BravaDorAdapter owner;
    public final StoryItem story;

    public StoryLinkClickListener(BravaDorAdapter owner, StoryItem story) {
        this.owner = owner;
        this.story = story;
    }

    @Override
    public void onClick(View v) {
        owner.shareFile(story.getSavePath());
    }
}
