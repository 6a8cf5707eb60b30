/*
 * Opens MainActivityBrowser through an explicit intent, built from the fragment's context and
 * started by its host activity, so the fragment must be attached to an activity when the click
 * arrives.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.thedownloader.browserdownloader.MainActivityBrowser;

public class BrowserClickListener implements View.OnClickListener {
    public final DownloaderFragment fragment;

    public BrowserClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Start MainActivityBrowser from browserdownloader package.
        Intent intent = new Intent(fragment.getContext(), MainActivityBrowser.class);
        fragment.getActivity().startActivity(intent);
    }
}
