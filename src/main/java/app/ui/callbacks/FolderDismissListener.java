/*
 * Click handler that dismisses the dialog it was built with. It also keeps a FolderVideosActivity,
 * but the click does not read it.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;

import com.dorberia.cuko.ui.activities.FolderVideosActivity;

public class FolderDismissListener implements View.OnClickListener {

    public final FolderVideosActivity activity;
    public final Dialog dialog;

    public FolderDismissListener(FolderVideosActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
