/*
 * Long-press handler for a story row. It anchors a popup to the pressed view and picks its menu
 * from the item's saved state and the adapter's useAltMenu flag. The chosen action is then handed
 * to FileMenuItemClickListener.
 */
package app.bravador;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.dorberia.cuko.R;

import app.dornerio.model.StoryItem;
import ads.splash.AdUtils;

public class FileLongClickListener implements View.OnLongClickListener {

    public final BravaDorAdapter adapter;
    public final StoryItem item;

    public FileLongClickListener(BravaDorAdapter adapter, StoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {

        final  BravaDorAdapter adapter = this.adapter;
        final StoryItem item = this.item;

        // Fails at once on a missing adapter, before any menu is built.
        if(adapter==null)throw new NullPointerException();

        PopupMenu menu = new PopupMenu(v.getContext(), v);
        MenuInflater menuInflater = menu.getMenuInflater();

        // Videos check isVideoSaved and images check isImageSaved. Either way, an unsaved item
        // gets fb_file_menu, and a saved one gets fb_file_menu2, or fb_file_menu3 when useAltMenu
        // is true.
        if(item.isVideo) {
            if(!AdUtils.isVideoSaved(item.id))
                menuInflater.inflate(R.menu.fb_file_menu, menu.getMenu());

            else if(!adapter.useAltMenu)
                menuInflater.inflate(R.menu.fb_file_menu2, menu.getMenu());

            else
                menuInflater.inflate(R.menu.fb_file_menu3, menu.getMenu());

        }else {
            if(!AdUtils.isImageSaved(item.id))
                menuInflater.inflate(R.menu.fb_file_menu, menu.getMenu());

            else if(!adapter.useAltMenu)
                menuInflater.inflate(R.menu.fb_file_menu2, menu.getMenu());

            else
                menuInflater.inflate(R.menu.fb_file_menu3, menu.getMenu());
        }

        menu.setOnMenuItemClickListener(new FileMenuItemClickListener(adapter, item));
        menu.show();
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
