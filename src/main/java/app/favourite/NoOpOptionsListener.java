/*
 * Implements the video options callbacks with empty bodies, so deletions and renames reported
 * through it change nothing.
 */
package app.favourite;

import ui.dialog.VideoOptionsListener;

public class NoOpOptionsListener implements VideoOptionsListener {

    public NoOpOptionsListener(FavouriteFragment.VideoAdapter adapter) {
    }

    @Override
    public void onDeleted(int position) {
    }

    @Override
    public void onRenamed(int position, String newName) {
    }
}
