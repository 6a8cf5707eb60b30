/*
 * Click listener that closes the dialog it was built with, whichever view was clicked.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

public class HomeDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public HomeDismissListener(HomeFragment homeFragment, Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
