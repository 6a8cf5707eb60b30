/*
 * Dialog button handler that only dismisses the dialog. The stored activity plays no part in the
 * click.
 */
package app.prirerio;

import android.content.DialogInterface;

import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final FB_MainActivity activity;

    public DismissDialogListener(FB_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
