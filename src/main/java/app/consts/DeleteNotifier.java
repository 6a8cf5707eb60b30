/*
 * Runnable usable from any thread that moves to the activity's UI thread, shows a long toast
 * confirming deletion, and broadcasts refreshDataAction and then refreshHistoryAction, so
 * receivers of either action are notified.
 */
package app.consts;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public final class DeleteNotifier implements Runnable {

    public final Activity activity;

    public DeleteNotifier(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Delete Successfully.", Toast.LENGTH_LONG).show();
                activity.sendBroadcast(new Intent(AppConstants.refreshDataAction));
                activity.sendBroadcast(new Intent(AppConstants.refreshHistoryAction));
            }
        });
    }
}
