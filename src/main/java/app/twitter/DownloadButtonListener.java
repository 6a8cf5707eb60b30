/*
 * Click handler that reads the activity's urlInput text at the moment of the click and passes it,
 * as a string, to startDownload.
 */
package app.twitter;

import android.view.View;

import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity;

public class DownloadButtonListener implements View.OnClickListener {

    public final TwitterActivity activity;

    public DownloadButtonListener(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startDownload(activity.urlInput.getText().toString());
    }
}
