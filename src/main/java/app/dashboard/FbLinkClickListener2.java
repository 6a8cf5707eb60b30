package app.dashboard;

import android.content.Intent;
import android.view.View;


public class FbLinkClickListener2 implements View.OnClickListener {
    public final DownloaderFragment fragment;
    public FbLinkClickListener2(DownloaderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        // Launches FbCoplinkMainactivity and then closes optionsDialog, which must be non-null
        // when this click arrives.
        fragment.startActivity(new Intent().setClassName(fragment.context, "com.dorberia.cuko.thedownloader.fbdownloader.FbMediabycopylink.FbCoplinkMainactivity"));
        fragment.optionsDialog.dismiss();
    }
}
