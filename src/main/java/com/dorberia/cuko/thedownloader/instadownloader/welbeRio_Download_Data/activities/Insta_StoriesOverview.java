/*
 * Reuses the highlight stories screen for one user's own reel by rewriting its intent extras
 * before the parent's onCreate runs. It then loads the user's highlights in the background and
 * adds each as a tappable title in a row above the grid.
 */
package com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorberia.cuko.R;

import java.util.ArrayList;
import java.util.List;

import app.stories.data.InstagramLoader;
import app.welberio.ui.StoryUser;

/**
 * One user's stories (extras "username", "user_id"): the highlight screen's grid on the user's
 * own reel, with a row of the user's highlights above it that open each highlight.
 */
public class Insta_StoriesOverview extends Insta_HighlightStories {
    public LinearLayout highlightsRow;
    public List<StoryUser> highlights = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These extras must be written before super.onCreate so the parent sees them under its own
        // keys "titel" and "highlighyId". The user id goes where a highlight id is otherwise
        // passed.
        getIntent().putExtra("titel", getIntent().getStringExtra("username"));
        getIntent().putExtra("highlighyId", getIntent().getStringExtra("user_id"));
        super.onCreate(savedInstanceState);
        highlightsRow = findViewById(R.id.highlights_row);
        new HighlightsTask().execute(getIntent().getStringExtra("user_id"));
    }

    public class HighlightsTask extends AsyncTask<String, Void, List<StoryUser>> {
        @Override
        protected List<StoryUser> doInBackground(String... userId) {
            try {
                return InstagramLoader.loadHighlights(userId[0], Insta_StoriesOverview.this);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed load gives an empty list, which hides the row instead of crashing.
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<StoryUser> loaded) {
            highlights = loaded;
            for (StoryUser highlight : loaded) {
                TextView title = (TextView) getLayoutInflater().inflate(R.layout.insta_highlight_item, highlightsRow, false);
                // The highlight's username field gives the title text, and its userId becomes the
                // highlightId extra of the highlight screen a tap opens.
                title.setText(highlight.username);
                title.setOnClickListener(v -> startActivity(new Intent(Insta_StoriesOverview.this, Insta_HighlightStories.class)
                        .putExtra("titel", highlight.username).putExtra("highlighyId", highlight.userId)));
                highlightsRow.addView(title);
            }
            // With no highlights the row takes no space.
            highlightsRow.setVisibility(loaded.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
