package app.dashboard;

import android.app.Dialog;
import android.view.View;

import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;

import app.dashboard.prirerio.loader.FbLoader;

public class DialogDismissClick implements android.view.View.OnClickListener {
    public final Dialog dialog;
    public final DownloaderMain_Activity activity;

    public DialogDismissClick(DownloaderMain_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Dismisses the dialog first, then starts an FbLoader load with a callback bound to this
        // activity.
        dialog.dismiss();
        DownloaderMain_Activity dashboardActivity2 = activity;
        new FbLoader().load(new MainActivityCallback(dashboardActivity2));
    }
}
