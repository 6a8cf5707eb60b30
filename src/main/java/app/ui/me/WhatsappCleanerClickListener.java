/*
 * Set on MeFragment's cleaner row. The check uses the running device's API level: 28 and below
 * start the cleaner activity, while 29 and up only show a long toast, so the activity is never
 * opened on those devices.
 */
package app.ui.me;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.dorberia.cuko.files_cleaner.WhatsappCleanerActivity;

/**
 * Opens the WhatsApp cleaner from {@link MeFragment}, or shows a toast on API levels above 28.
 */
public class WhatsappCleanerClickListener implements View.OnClickListener {
    public final MeFragment fragment;

    public WhatsappCleanerClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        if (Build.VERSION.SDK_INT > 28) {
            Toast.makeText(fragment.getContext(), "Coming Soon", Toast.LENGTH_LONG).show();
        } else {
            fragment.startActivity(new Intent(fragment.getContext(), WhatsappCleanerActivity.class));
        }
    }
}
