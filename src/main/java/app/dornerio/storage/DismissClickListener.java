/*
 * Click listener that dismisses the dialog it was built with, whichever view was clicked.
 */
package app.dornerio.storage;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
