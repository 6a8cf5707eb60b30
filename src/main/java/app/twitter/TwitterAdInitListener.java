/*
 * Callback for the end of ad SDK initialization. It keeps a TwitterActivity, but its completion
 * handler is empty, so the status it receives is never used.
 */
package app.twitter;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity;

public class TwitterAdInitListener implements OnInitializationCompleteListener {

    public final TwitterActivity activity;

    public TwitterAdInitListener(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
