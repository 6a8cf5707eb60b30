package app.spotlight;

import android.app.Activity;

/**
 * Posted by Helpers.postDelayedShow: shows the hint once the activity is still alive.
 */
public class ShowRunnable implements Runnable {

    public final ShowcaseView showcaseView;
    public final Activity activity;

    public ShowRunnable(ShowcaseView showcaseView, Activity activity) {
        this.showcaseView = showcaseView;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            showcaseView.show();
        }
    }
}
