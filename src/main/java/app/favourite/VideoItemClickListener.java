/*
 * Handles a tap on a list row. It reads the saved resume point and records the video in history,
 * then broadcasts "refresh_history_data" so history views can reload. Last, it starts the player
 * at this row's position with the resume time as the seek target.
 */
package app.favourite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;

import media.player.app.videoplayer.store.VideoStore;
import app.database.VideoDatabase;

/**
 * Opens the player at the tapped position. VideoStore.pendingPlaylist is set to this fragment's list just
 * before launch, so the player indexes the same list.
 */
public class VideoItemClickListener implements View.OnClickListener {
    public final VideoListFragment.VideoAdapter adapter;
    public final VideoModel video;
    public final int position;

    public VideoItemClickListener(VideoListFragment.VideoAdapter adapter, VideoModel video, int position) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = adapter.getFragment().getActivity();
        VideoDatabase videoDatabase = new VideoDatabase(activity);
        String lastResume = videoDatabase.getLastResume(video);
        videoDatabase.saveHistory(video);
        Activity broadcastActivity = adapter.getFragment().getActivity();
        broadcastActivity.sendBroadcast(new Intent("refresh_history_data"));
        // A video with no saved position starts at 0. A stored value that is not a plain long
        // makes Long.parseLong below throw NumberFormatException, and then the player is not
        // started.
        if (lastResume == null) {
            lastResume = "0";
        }
        VideoListFragment fragment = adapter.getFragment();
        VideoStore.pendingPlaylist = fragment.videos;
        Context context = adapter.getFragment().getContext();
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above a player already in the task and
        // delivers this intent to it, rather than stacking a second player on top.
        fragment.startActivity(new Intent(context, VideoPlayerActivity.class)
                .putExtra("_videoPosition", position)
                .putExtra("flag", true)
                .putExtra("seek", true)
                .putExtra("timetoseek", Long.parseLong(lastResume))
                .putExtra("isMutePlay", false)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
