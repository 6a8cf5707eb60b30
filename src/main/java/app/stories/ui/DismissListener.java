/*
 * Dialog button listener that only closes the dialog it belongs to.
 */
package app.stories.ui;

import android.content.DialogInterface;

/**
 * Listener for dismiss button
 */

public class DismissListener implements DialogInterface.OnClickListener {
    /**
     * The owner argument is accepted but not kept, so the listener holds no state.
     */
    public DismissListener(StoryFragment owner) {
    }

    @Override
    public void onClick(DialogInterface v, int i) {
        v.dismiss();
    }
}
