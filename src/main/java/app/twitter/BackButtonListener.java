/*
 * Click handler that sends every click on its view to the held activity's onBackPressed, so any
 * view can act as a back button.
 */
package app.twitter;

import android.view.View;

import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity;

public class BackButtonListener implements View.OnClickListener {

    public final TwitterActivity activity;

    public BackButtonListener(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
