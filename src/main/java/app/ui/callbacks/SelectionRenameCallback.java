/*
 * Rename-only callback for the selection screen. The entry it changes is the one
 * activity.getMainIndex returns, not the pos argument, and deletes are ignored.
 */
package app.ui.callbacks;

import com.dorberia.cuko.ui.activities.SelectionVideosActivity;

import app.helpers.Helpers;
import ui.dialog.VideoOptionsListener;

public class SelectionRenameCallback implements VideoOptionsListener {

    public final SelectionVideosActivity activity;

    public SelectionRenameCallback(SelectionVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted(int pos) {}

    @Override
    public void onRenamed(int pos, String newTitle) {
        // The index is read when the rename arrives, so it follows whichever entry the activity
        // reports at that moment.
        int position = activity.getMainIndex();
        String currentName = activity.videoList.get(position).title;
        // Keeps the text after the last dot as the extension. A name with no dot gets no
        // extension.
        String[] filter = currentName.split("[.]", 0);
        // For example, "x." splits to just "x" because trailing empty parts are dropped, so
        // renaming it to "y" gives "y" with no extension.
        String last = filter[filter.length-1];
        activity.videoList.get(position).title = filter.length > 1 ? Helpers.buildTwo(newTitle, ".").append(last).toString() : newTitle;
        activity.adapter.notifyItemChanged(position);
    }
}
