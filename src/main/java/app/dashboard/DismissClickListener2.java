/*
 * Click handler that closes the fragment's options dialog. fragment.optionsDialog must be non-null
 * when the click arrives.
 */
package app.dashboard;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {
    public final DownloaderFragment fragment;
    public DismissClickListener2(DownloaderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        //DISMISS DIALOG
        fragment.optionsDialog.dismiss();
    }
}
