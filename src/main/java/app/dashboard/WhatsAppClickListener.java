/*
 * Closes the fragment's menu dialog. It then launches the app whose package name is com.whatsapp,
 * or shows a long toast when that package is not installed.
 */
package app.dashboard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

public class WhatsAppClickListener implements View.OnClickListener {
    public final DownloaderFragment fragment;

    public WhatsAppClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Dismiss the menu dialog
        fragment.menuDialog.dismiss();

        // Get PackageManager from fragment's activity
        PackageManager pm = fragment.getActivity().getPackageManager();

        // getPackageInfo serves only as an existence test. It throws NameNotFoundException for an
        // absent package, which skips the launch and goes straight to the toast.
        try {
            // Check if WhatsApp is installed
            pm.getPackageInfo("com.whatsapp", 1);
            // Launch WhatsApp
            Intent intent = fragment.getActivity().getPackageManager()
                    .getLaunchIntentForPackage("com.whatsapp");
            // The launch intent is started through the fragment, so the fragment must still be
            // attached to its activity here.
            fragment.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            // WhatsApp not installed, show toast
            Toast.makeText(fragment.getContext(), "Whatsapp not installed!", Toast.LENGTH_LONG).show();
        }
    }
}
