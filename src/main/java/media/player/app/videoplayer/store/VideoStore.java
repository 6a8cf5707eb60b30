package media.player.app.videoplayer.store;

import java.util.ArrayList;

import app.favourite.VideoModel;

/**
 * The playlist handed to the video player: a list screen fills it before starting
 * VideoPlayerActivity with "_videoPosition", an index into this list.
 */
public class VideoStore {
    public static ArrayList<VideoModel> pendingPlaylist = new ArrayList<>();

    // Video player: the index into pendingPlaylist, the views and player the activity and the
    // popup/background services publish, and the notification's state.
    public static int currentIndex;
    public static com.dorberia.cuko.exoplayerview.ui.ExoVideoView playerView;
    public static com.dorberia.cuko.exoplayerview.ui.ExoVideoView player;
    public static android.view.View popupView;
    public static android.widget.RemoteViews notificationViews;
    public static boolean isPaused, isPlaying;
    public static ArrayList<VideoModel> lastPlaylist;
    public static Object backgroundService, playbackService;
}
