/*
 * Shows a song list in a RecyclerView and reports taps and long presses to one listener as a row
 * index and a long-press flag. `setSongs` replaces the whole list and redraws it. Binding marks
 * the row at `current` as selected, and the fast scroller takes each row's section letter from its
 * title.
 */
package com.dorberia.cuko.musicplayer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;

import java.util.ArrayList;
import java.util.List;

import app.media.player.music.addon.fastscroll.FastScrollingRecyclerView;
import app.model.Song;

/**
 * Rows of songs (title, artist); a tap and a long press go to the listener with the row's index.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.Row> implements FastScrollingRecyclerView.SectionedAdapter {
    public interface Listener {
        void onSongClick(int position, boolean longPress);
    }

    public final List<Song> songs = new ArrayList<>();
    public final Listener listener;
    /**
     * -1 selects no row. This field is read only when binding, so a change shows only after the
     * affected rows are bound again.
     */
    public int current = -1;

    public SongAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setSongs(List<Song> list) {
        // The songs are copied into this adapter's own list, so later changes to the caller's list
        // do not reach it.
        songs.clear();
        songs.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        Song song = songs.get(position);
        row.title.setText(song.title);
        row.subtitle.setText(song.artistName);
        row.itemView.setSelected(position == current);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        String title = songs.get(position).title;
        // The first character of the title, upper-cased: "abba" gives "A", and an empty title
        // gives "".
        return title.isEmpty() ? "" : title.substring(0, 1).toUpperCase();
    }

    public class Row extends RecyclerView.ViewHolder {
        final TextView title, subtitle;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.music_song_title);
            subtitle = view.findViewById(R.id.music_song_subtitle);
            // The index is read at click time. During a list change it can be
            // `RecyclerView.NO_POSITION` (-1), and that is passed on as is.
            view.setOnClickListener(v -> listener.onSongClick(getAdapterPosition(), false));
            view.setOnLongClickListener(v -> {
                listener.onSongClick(getAdapterPosition(), true);
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            });
        }
    }
}
