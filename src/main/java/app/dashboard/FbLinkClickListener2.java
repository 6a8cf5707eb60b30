/*
 * Click handler that starts FbCoplinkMainactivity from the fragment's context and then dismisses
 * the fragment's options dialog. fragment.context and fragment.optionsDialog must both be set when
 * the click arrives.
 */
package app.dashboard;

import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabycopylink.FbCoplinkMainactivity;
import android.content.Intent;
import android.view.View;


public class FbLinkClickListener2 implements View.OnClickListener {
    public final DownloaderFragment fragment;
    public FbLinkClickListener2(DownloaderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.context, FbCoplinkMainactivity.class));
        fragment.optionsDialog.dismiss();
    }
}
