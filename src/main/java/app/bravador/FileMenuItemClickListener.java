/*
 * Routes a file-menu choice to the adapter. The delete id removes the item, the share id shares
 * its save path, and any other id returns false.
 */
package app.bravador;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dorberia.cuko.R;

import app.dornerio.model.StoryItem;

public class FileMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final BravaDorAdapter adapter;
    public final StoryItem item;

    public FileMenuItemClickListener(BravaDorAdapter adapter, StoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int i = menuItem.getItemId();

        if (i != R.id.delete) {
            if (i == R.id.share) {
                adapter.shareFile(item.getSavePath());
                return true;
            }
        }else {
            adapter.deleteItem(item);
            return true;
        }
        // False tells PopupMenu that the item was not handled here.
        return false;
    }
}
