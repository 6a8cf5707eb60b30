/*
 * Click listener that closes the dialog it was built with, then starts a story fetch through a new
 * FacebookLoader whose results go to a ProfileCallback built on the activity's dashboard field.
 */
package app.dashboard;

import android.app.Dialog;
import android.view.View;

import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;

import app.dornerio.graph.FacebookLoader;

public class DialogDismissClick implements android.view.View.OnClickListener {
    public final Dialog dialog;
    public final DownloaderMain_Activity activity;

    public DialogDismissClick(DownloaderMain_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Dismisses the dialog first, then reloads the Facebook profile into the dashboard of this
        // activity.
        dialog.dismiss();
        DownloaderMain_Activity dashboardActivity2 = activity;
        // A fresh FacebookLoader is made on every click, so repeated clicks start separate
        // fetches.
        new FacebookLoader().fetchStories(new ProfileCallback(dashboardActivity2.dashboard));
    }
}
