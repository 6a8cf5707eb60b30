/*
 * Handles a tap on one playlist row. It saves the row's VideoModel to history through
 * VideoDatabase and sends a "refresh_history_data" broadcast. It then turns the row's path into a
 * file URI, wraps it in a ParcelableEntry, and starts it on the shared VideoStore player.
 */
package app.player.playlist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import app.consts.AppConstants;
import app.favourite.VideoModel;
import app.database.VideoDatabase;
import app.player.listener.ParcelableEntry;
import media.player.app.videoplayer.store.VideoStore;

public class ItemClickListener implements View.OnClickListener {
    public final VideoModel item;
    public final int position;
    public final VideoAdapter adapter;

    public ItemClickListener(VideoAdapter adapter, VideoModel item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new VideoDatabase(adapter.context).saveHistory(item);
        String refreshAction = AppConstants.refreshHistoryAction;
        adapter.context.sendBroadcast(new Intent("refresh_history_data"));
        String path = adapter.items.get(position).path;
        Uri uri = Uri.fromFile(new File(path));
        ParcelableEntry entry = new ParcelableEntry(String.valueOf(uri));
        entry.label = adapter.items.get(position).title;
        // The list position goes into the static VideoStore.currentIndex before playback starts.
        VideoStore.currentIndex = position;
        VideoStore.player.play(entry);
    }

}
