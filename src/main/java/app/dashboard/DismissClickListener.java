/*
 * Dismisses the fragment's dialog field when the attached view is clicked; that dialog must
 * already exist when the click arrives.
 */
package app.dashboard;

import android.view.View;

/**
 * Closes the fragment's dialog.
 */
public class DismissClickListener implements View.OnClickListener {

    private final DownloaderFragment fragment;

    public DismissClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
