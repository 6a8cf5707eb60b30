/*
 * Handles a tap on a cleaner tab's share/delete button. It collects the items flagged as selected
 * in the holder's fragment, shows a toast if there are none, and otherwise asks in a two-entry
 * dialog whether to share or delete them. Sharing sends all selected files in one multiple-send
 * intent. Deleting removes each file from disk and, on success, from the fragment's list, then
 * rebuilds the grid through StatusCallback.
 */
package app.media.player.cleaner.tabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import app.media.core.files.model.MediaItem;

/**
 * Offers Share or Delete for the selected files of a cleaner tab.
 */
public class ShareClickListener implements View.OnClickListener {

    public final StatusFragment.StatusFragmentHolder holder;

    public ShareClickListener(StatusFragment.StatusFragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The fragment is read through the holder at click time, so the items list current at that
        // moment is scanned.
        StatusFragment fragment = holder.fragment;
        ArrayList<MediaItem> selected = new ArrayList<>();
        for (MediaItem item : fragment.items) {
            if (item.selected) {
                selected.add(item);
            }
        }
        Context context = view.getContext();
        if (selected.isEmpty()) {
            Toast.makeText(context, "Select files first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The lambda captures the list built above; which is 0 for Share and 1 for Delete.
        new AlertDialog.Builder(context)
                .setItems(new String[]{"Share", "Delete"}, (dialog, which) -> {
                    if (which == 0) {
                        share(context, selected);
                    } else {
                        delete(fragment, selected);
                    }
                })
                .show();
    }

    public void share(Context context, ArrayList<MediaItem> selected) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaItem item : selected) {
            // The authority is the app's package name; getUriForFile throws if no provider with
            // that authority covers the path.
            uris.add(FileProvider.getUriForFile(context, context.getPackageName(), new File(item.path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // A wildcard type is used because one selection can mix images, videos and documents.
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public void delete(StatusFragment fragment, ArrayList<MediaItem> selected) {
        int deleted = 0;
        for (MediaItem item : selected) {
            // A file that fails to delete stays in the list and is not counted.
            if (new File(item.path).delete()) {
                fragment.items.remove(item);
                deleted++;
            }
        }
        // A fresh StatusCallback rebuilds the adapter over the trimmed list, toggles the empty
        // text and regreys the button, since no remaining item is still selected.
        new StatusCallback(holder).onFilesLoaded(fragment.items);
        // For example, 3 selected and 2 removed gives "Deleted 2 of 3 files".
        String message = deleted == selected.size() ? "Deleted"
                : "Deleted " + deleted + " of " + selected.size() + " files";
        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
