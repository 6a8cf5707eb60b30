/*
 * Shows the whole song library in a RecyclerView and reacts to taps on it. The list is filled by
 * onMediaStoreChanged, which queries MediaLibrary.getAllSongs. That happens when the layer is
 * added and again after each bottom-navigation choice stores a new "song_sort_order". Taps come
 * back through SongAdapter.Listener: a short tap opens the full list as the service's queue, and a
 * long press hands the single song to the player fragment's mediaLoader. TouchHandler forwards
 * touches to the layer controller's touch listener, if one is set.
 */
package com.dorberia.cuko.musicplayer.ui.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorberia.cuko.R;
import com.dorberia.cuko.musicplayer.ui.SongAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Collections;

import app.media.player.music.addon.fastscroll.FastScrollingRecyclerView;
import app.media.query.MediaLibrary;
import app.player.MusicPlayerFragment;
import app.player.main.music.service.PlayerUtils;
import app.player.main.music.ui.layer.Layer;
import app.player.main.music.util.Settings2;

/**
 * The base card: the song library in the saved sort order, chosen from the bottom navigation. A
 * tap plays the library from that song; a long press previews the song's loudest part.
 */
public class BackStackController extends Layer implements SongAdapter.Listener {
    public View bottomNavigationParent;
    public BottomNavigationView bottomNavigationView;
    public View mRoot;
    public FastScrollingRecyclerView songList;
    public final SongAdapter adapter = new SongAdapter(this);
    public final TouchHandler touchHandler = new TouchHandler();

    public final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = item -> {
        // Maps the chosen item to a sort string: music_sort_date gives "date_modified DESC"
        // (newest first), music_sort_duration gives "duration", and any other item falls back to
        // "title_key".
        String order = item.getItemId() == R.id.music_sort_date ? "date_modified DESC"
                : item.getItemId() == R.id.music_sort_duration ? "duration" : "title_key";
        Settings2.get().preferences.edit().putString("song_sort_order", order).apply();
        // Reloads right away, so the list is queried again after the new order is stored.
        onMediaStoreChanged();
        // Returning true tells BottomNavigationView to show the item as selected.
        return true;
    };

    @Override
    public int getMaxPosition(Context context, int screenHeight) {
        // The base card reports 0 whatever the screen height.
        return 0;
    }

    @Override
    public View onCreateLayerView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false, so the layer's caller attaches the returned view;
        // parent only supplies layout params.
        mRoot = inflater.inflate(R.layout.music_layer_library, parent, false);
        songList = mRoot.findViewById(R.id.music_song_list);
        songList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        songList.setAdapter(adapter);
        return mRoot;
    }

    @Override
    public void onMediaStoreChanged() {
        // Replaces the adapter's whole list with a fresh query; no partial update is tried.
        adapter.setSongs(MediaLibrary.getAllSongs(requireContext()));
    }

    @Override
    public void onLayerAdded() {
        super.onLayerAdded();
        // Fills the list as soon as the layer is added, not only when the media store later
        // changes.
        onMediaStoreChanged();
    }

    @Override
    public void onSongClick(int position, boolean longPress) {
        // Negative positions are dropped before they can index adapter.songs.
        if (position < 0) return;
        if (longPress) {
            MusicPlayerFragment fragment = MusicPlayerFragment.instance;
            // Nothing happens unless both the player fragment instance and its mediaLoader exist.
            if (fragment != null && fragment.mediaLoader != null)
                fragment.mediaLoader.loadSongs(Collections.singletonList(adapter.songs.get(position)));
        } else if (PlayerUtils.service != null) {
            // Queues the whole visible list from the tapped index: tapping position 3 starts the
            // queue at the fourth song, with all songs still in it.
            PlayerUtils.service.openQueue(adapter.songs, position);
        }
    }

    public class TouchHandler {
        public boolean handle(View view, MotionEvent event) {
            // Without a layerController the touch is reported as not handled (false).
            return layerController != null && layerController.layerTouchListener.onTouch(view, event);
        }
    }
}
