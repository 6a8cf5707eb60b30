/*
 * Click handler that dismisses the dialog it was built with. It also keeps a VideoListActivity,
 * but the click does not read it.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;

import com.dorberia.cuko.ui.activities.VideoListActivity;

public class DismissDialogClickListener implements View.OnClickListener {

    public final VideoListActivity activity;
    public final Dialog dialog;

    public DismissDialogClickListener(VideoListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
