/*
 * Callback for the end of ad SDK initialization. It keeps a TwitterActivity_MainActivity, but its
 * completion handler is empty, so the initialization status is never read.
 */
package app.twitter;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity_MainActivity;

public class MainAdInitListener implements OnInitializationCompleteListener {

    public final TwitterActivity_MainActivity activity;

    public MainAdInitListener(TwitterActivity_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
