package app.welberio.ui.data;

import java.util.ArrayList;

import app.welberio.ui.StoryItem;

/**
 * Holds a saved-story list too large for an Intent extra while the story viewer reads it.
 */
public class StoryCache {
    public static final StoryCache INSTANCE = new StoryCache();
    public ArrayList<StoryItem> stories = new ArrayList<>();
}
