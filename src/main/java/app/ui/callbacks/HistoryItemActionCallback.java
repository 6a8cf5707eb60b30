/*
 * Options-dialog callback for history rows. Its delete and rename handlers are empty, so these
 * actions change nothing here, and the adapter argument is not kept.
 */
package app.ui.callbacks;

import com.dorberia.cuko.ui.activities.HistoryActivity;

import ui.dialog.VideoOptionsListener;

public class HistoryItemActionCallback implements VideoOptionsListener {

    public HistoryItemActionCallback(HistoryActivity.HistoryAdapter adapter) {

    }

    @Override
    public void onDeleted(int pos) {

    }

    @Override
    public void onRenamed(int pos, String newTitle) {

    }
}
