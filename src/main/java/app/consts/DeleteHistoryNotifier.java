/*
 * Runnable that may run on any thread; it posts to the activity's UI thread a long toast
 * confirming history deletion, then a broadcast of refreshHistoryAction with no extras.
 */
package app.consts;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public final class DeleteHistoryNotifier implements Runnable {

    public final Activity activity;

    public DeleteHistoryNotifier(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Delete History Successfully.", Toast.LENGTH_LONG).show();
                activity.sendBroadcast(new Intent(AppConstants.refreshHistoryAction));
            }
        });
    }
}
