/*
 * Options listener for the favorites adapter; a rename or delete reported to it changes no list or
 * view.
 */
package app.ui.callbacks;

import com.dorberia.cuko.ui.activities.FavoriteActivity;

import ui.dialog.VideoOptionsListener;

/**
 * Callback with empty rename/delete handlers.
 */
public class FavoriteNoopListener implements VideoOptionsListener {
    public FavoriteNoopListener(FavoriteActivity.VideoAdapter adapter) {
    }

    @Override
    public void onRenamed(int position, String videoPath) {
    }

    @Override
    public void onDeleted(int position) {

    }
}
