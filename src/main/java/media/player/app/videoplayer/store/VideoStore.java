package media.player.app.videoplayer.store;

import java.util.ArrayList;

import app.favourite.VideoModel;

/**
 * The playlist handed to the video player: a list screen fills it before starting
 * VideoPlayerActivity with "_videoPosition", an index into this list.
 */
public class VideoStore {
    public static ArrayList<VideoModel> pendingPlaylist = new ArrayList<>();
}
