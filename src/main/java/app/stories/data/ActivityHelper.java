package app.stories.data;

import android.app.Activity;

/**
 * Ties the story screens' work to the activity that shows it.
 */
public class ActivityHelper {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
