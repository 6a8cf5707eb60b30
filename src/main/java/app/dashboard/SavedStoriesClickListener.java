/*
 * Closes the fragment's menu dialog, then opens SavedStoriesActivity with the string "whatsapp"
 * under the extra key statusdata.
 */
package app.dashboard;

import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.SavedStoriesActivity;
import android.content.Intent;
import android.view.View;


public class SavedStoriesClickListener implements View.OnClickListener {
    public final DownloaderFragment fragment;

    public SavedStoriesClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Dismiss the menu dialog
        fragment.menuDialog.dismiss();

        // Start SavedStoriesActivity from statusSaverwhatsapp package.
        Intent intent = new Intent(fragment.getContext(), SavedStoriesActivity.class);
        intent.putExtra("statusdata", "whatsapp");
        // The activity is started through the fragment, which must still be attached to an
        // activity when the click arrives.
        fragment.startActivity(intent);
    }
}
