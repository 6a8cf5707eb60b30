/*
 * Same flow as DeleteNotifier with rename text: from any thread it posts to the UI thread a long
 * toast, then broadcasts refreshDataAction followed by refreshHistoryAction.
 */
package app.consts;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public final class RenameNotifier implements Runnable {

    public final Activity activity;

    public RenameNotifier(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Rename Successfully.", Toast.LENGTH_LONG).show();
                activity.sendBroadcast(new Intent(AppConstants.refreshDataAction));
                activity.sendBroadcast(new Intent(AppConstants.refreshHistoryAction));
            }
        });
    }
}
