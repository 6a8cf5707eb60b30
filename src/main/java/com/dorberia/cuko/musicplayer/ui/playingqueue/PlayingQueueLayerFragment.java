/*
 * Mirrors the player service's playingQueue in a RecyclerView and marks the row being played.
 * onQueueChanged copies the queue and then calls onMetaChanged, so the highlight is recomputed
 * after every queue change. A track change alone only updates adapter.current and redraws. A tap
 * asks the service to play that index. The card's travel lies between a pixel minimum and maximum
 * derived with AppUtils.toPixels.
 */
package com.dorberia.cuko.musicplayer.ui.playingqueue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;
import com.dorberia.cuko.musicplayer.ui.SongAdapter;

import app.player.main.music.service.PlayerUtils;
import app.player.main.music.ui.layer.Layer;
import app.utils.AppUtils;

/**
 * The queue card: the service's playing queue in play order; a tap plays that song.
 */
public class PlayingQueueLayerFragment extends Layer implements SongAdapter.Listener {
    public RecyclerView queueList;
    public final SongAdapter adapter = new SongAdapter(this);

    @Override
    public int getMaxPosition(Context context, int screenHeight) {
        // Subtracts the pixel size of 56 + 64 units from the screen height; if toPixels returned
        // 360 for 120, a 2000-pixel screen would give 1640.
        return screenHeight - AppUtils.toPixels(context.getResources(), 56 + 64);
    }

    @Override
    public int getMinPosition() {
        // Reads resources through layerController.fragment, so this needs the layer to be attached
        // to its controller.
        return AppUtils.toPixels(layerController.fragment.getResources(), 64);
    }

    @Override
    public View onCreateLayerView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.music_layer_queue, parent, false);
        queueList = root.findViewById(R.id.music_queue_list);
        queueList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        queueList.setAdapter(adapter);
        return root;
    }

    @Override
    public void onQueueChanged() {
        // Without a service the old list is kept, but onMetaChanged still runs and clears the
        // highlight.
        if (PlayerUtils.service != null) adapter.setSongs(PlayerUtils.service.playingQueue);
        onMetaChanged();
    }

    @Override
    public void onMetaChanged() {
        // -1 when there is no service, an index no row has, so no row is marked.
        adapter.current = PlayerUtils.service == null ? -1 : PlayerUtils.service.position;
        // A full redraw, because both the previously marked row and the new one change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSongClick(int position, boolean longPress) {
        // Negative positions and a missing service are ignored.
        if (position >= 0 && PlayerUtils.service != null) PlayerUtils.service.playSongAt(position);
    }
}
