/*
 * Button click handler that dismisses the given dialog and then calls loadData on the activity, so
 * the reload runs after the dialog is already closed.
 */
package app.prirerio;

import android.app.Dialog;
import android.view.View;

import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;

public class DialogActionListener implements View.OnClickListener {

    public final FB_MainActivity activity;
    public final Dialog dialog;

    public DialogActionListener(FB_MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.loadData();
    }
}
