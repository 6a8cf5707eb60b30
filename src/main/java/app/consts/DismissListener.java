/*
 * Click listener that only dismisses the dialog it holds; Mp3ConvertTask attaches it to the
 * success dialog's negative button.
 */
package app.consts;

import android.app.Dialog;
import android.view.View;

public class DismissListener implements View.OnClickListener {

    public final Dialog dialog;


    public DismissListener(Mp3ConvertTask mp3ConvertTask, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
