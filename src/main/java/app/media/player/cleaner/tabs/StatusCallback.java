/*
 * Receives a file list, from LoadFilesTask or after a delete, and installs it as the fragment's
 * items under a new MediaAdapter. It also toggles the empty text and recolours the share/delete
 * button: the theme colour while at least one item is selected, grey otherwise. The adapter calls
 * onSelectionChanged on each selection change.
 */
package app.media.player.cleaner.tabs;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.media.adapter.MediaAdapter;
import app.media.core.files.model.MediaItem;
import app.utils.AppUtils;

/**
 * Shows the loaded files in the fragment's grid and lights the share/delete button while some
 * are selected.
 */
public class StatusCallback implements MediaAdapter.SelectionListener {

    public final StatusFragment.StatusFragmentHolder holder;

    public StatusCallback(StatusFragment.StatusFragmentHolder holder) {
        this.holder = holder;
    }

    public void onFilesLoaded(ArrayList<MediaItem> items) {
        StatusFragment fragment = holder.fragment;
        // A null context means the fragment is no longer attached, so its views are left alone.
        if (fragment.getContext() == null) {
            return;
        }
        fragment.items = items;
        fragment.adapter = new MediaAdapter(fragment.getMediaType(), fragment.getContext(), items, this);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // The colour depends only on the items, so no parent view is needed.
        onSelectionChanged(null, items);
    }

    @Override
    public void onSelectionChanged(View parent, List<MediaItem> items) {
        boolean any = false;
        for (MediaItem item : items) {
            any |= item.selected;
        }
        holder.fragment.shareDeleteButton.setTextColor(any ? AppUtils.getThemeColor() : Color.parseColor("#A9A9A9"));
    }
}
