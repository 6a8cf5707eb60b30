/*
 * Click listener for a friend's story card: it puts the story group in FB_StoryActivity's static
 * currentStory field, then starts that activity from the adapter's activity.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.thedownloader.fbdownloader.FB_StoryActivity;

import app.dornerio.model.StoryGroup;

/**
 * A friend's story card on the dashboard: opens that story group in FB_StoryActivity.
 */
public class FbStoryClickListener implements View.OnClickListener {

    public final StoryListAdapter adapter;
    public final StoryGroup story;

    public FbStoryClickListener(StoryListAdapter adapter, StoryGroup story) {
        this.adapter = adapter;
        this.story = story;
    }

    @Override
    public void onClick(View v) {
        // Set before startActivity so the new screen finds this group when it reads the field.
        FB_StoryActivity.currentStory = story;
        adapter.activity.startActivity(new Intent(adapter.activity, FB_StoryActivity.class));
    }
}
