/*
 * Receives the options sheet's delete and rename callbacks; the adapter argument is not stored and
 * both callbacks are empty.
 */
package app.favourite;

import ui.dialog.VideoOptionsListener;

public class ActionDialogListenerImpl implements VideoOptionsListener {
    public ActionDialogListenerImpl(VideoListFragment.VideoAdapter videoAdapter) {
    }

    @Override
    public void onDeleted(int position) {
    }

    @Override
    public void onRenamed(int position, String changedName) {
    }
}
