/*
 * Wraps an activity in a Runnable whose run recreates that activity, so recreation can be passed
 * anywhere a Runnable is accepted.
 */
package app.theme;

import com.kabouzeid.appthemehelper.ATHActivity;

public class ThemeRecreator implements Runnable {
    public final ATHActivity activity;

    public ThemeRecreator(ATHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recreate();
    }
}
