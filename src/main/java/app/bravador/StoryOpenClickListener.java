/*
 * Deletes a story from its list: each tap passes the captured StoryItem to owner.deleteItem,
 * whatever the row's position has become since binding.
 */
package app.bravador;

import android.view.View;

import app.dornerio.model.StoryItem;

public class StoryOpenClickListener implements View.OnClickListener {

    public final BravaDorAdapter owner;
    public final StoryItem story;

    public StoryOpenClickListener(BravaDorAdapter owner, StoryItem story) {
        this.owner = owner;
        this.story = story;
    }

    @Override
    public void onClick(View v) {
        owner.deleteItem(story);
    }
}
